package com.tencent.pengyou.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The listening banner of the chirp screen: sound waves roll across it while the screen listens,
 * and its text counts up dots ("正在聆听." to "正在聆听...") at the same time. Paused or not
 * running, the waves stand still; once released it draws nothing more.
 */
public class WaveView extends FrameLayout {
	private static final long FRAME_DELAY = 40L;
	private static final long TEXT_DELAY = 500L;
	private static final long RESULT_TIME = 2000L;
	private static final String LISTEN_TEXT = "正在聆听";

	/** Set once released; queued text updates then change nothing. */
	boolean isStopped;
	TextView textView;
	String text = LISTEN_TEXT;

	private boolean running;
	private boolean paused;
	/** Off while the screen is covered: the waves then stand still. */
	private boolean keepDrawing = true;
	/** While a receive result is shown, the dots do not overwrite it. */
	private boolean showingResult;
	private int dots;
	private float phase;
	private final Paint wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path wavePath = new Path();
	private final Handler handler = new WaveViewHandler(this);

	private final Runnable frameTask = new Runnable() {
		public void run() {
			if (isAnimating()) {
				phase += 0.25F;
				invalidate();
				handler.postDelayed(this, FRAME_DELAY);
			}
		}
	};

	private final Runnable dotTask = new Runnable() {
		public void run() {
			if (isAnimating() && !showingResult) {
				dots = dots % 3 + 1;
				StringBuilder sb = new StringBuilder(LISTEN_TEXT);
				for (int i = 0; i < dots; i++) {
					sb.append('.');
				}
				text = sb.toString();
				handler.post(new TextUpdateTask(WaveView.this));
			}
			if (isAnimating()) {
				handler.postDelayed(this, TEXT_DELAY);
			}
		}
	};

	/** Ends the display of a receive result. */
	private final Runnable resultEndTask = new Runnable() {
		public void run() {
			resetWave();
		}
	};

	public WaveView(Context context) {
		super(context);
		init(context);
	}

	public WaveView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setWillNotDraw(false);
		wavePaint.setStyle(Paint.Style.STROKE);
		wavePaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
		textView = new TextView(context);
		textView.setText(text);
		textView.setGravity(Gravity.CENTER);
		addView(textView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT,
				FrameLayout.LayoutParams.FILL_PARENT, Gravity.CENTER));
	}

	private boolean isAnimating() {
		return running && !paused && keepDrawing && !isStopped;
	}

	private void restart() {
		handler.removeCallbacks(frameTask);
		handler.removeCallbacks(dotTask);
		if (isAnimating()) {
			handler.post(frameTask);
			handler.post(dotTask);
		}
	}

	public void setRunning(boolean running) {
		this.running = running;
		restart();
	}

	public void setPaused(boolean paused) {
		this.paused = paused;
		restart();
	}

	public void setKeepDrawing(boolean keepDrawing) {
		this.keepDrawing = keepDrawing;
		restart();
	}

	/** Shows for a while whether a sound was received and understood, then listens again. */
	public void setRecvResult(boolean success) {
		if (isStopped) {
			return;
		}
		showingResult = true;
		text = success ? "接收成功" : "接收失败，请重试";
		handler.post(new TextUpdateTask(this));
		handler.removeCallbacks(resultEndTask);
		handler.postDelayed(resultEndTask, RESULT_TIME);
	}

	/** Back to the listening state: waves from the start and the listening text. */
	public void resetWave() {
		if (isStopped) {
			return;
		}
		handler.removeCallbacks(resultEndTask);
		showingResult = false;
		phase = 0;
		dots = 0;
		text = LISTEN_TEXT;
		handler.post(new TextUpdateTask(this));
		restart();
		invalidate();
	}

	/** Stops the animation for good, when the screen goes away. */
	public void release() {
		isStopped = true;
		running = false;
		handler.removeCallbacksAndMessages(null);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (isStopped) {
			return;
		}
		int width = getWidth();
		int height = getHeight();
		if (width <= 0 || height <= 0) {
			return;
		}
		float mid = height / 2F;
		// Three waves of falling strength, each a little behind the one before.
		for (int w = 0; w < 3; w++) {
			float amplitude = mid * 0.6F / (w + 1);
			float offset = phase - w * 0.8F;
			wavePaint.setColor(Color.argb(200 - w * 60, 0x4c, 0x9c, 0xe8));
			wavePath.reset();
			for (int x = 0; x <= width; x += 4) {
				float y = mid + amplitude * (float) Math.sin(x * 2 * Math.PI / width * 2 + offset);
				if (x == 0) {
					wavePath.moveTo(x, y);
				} else {
					wavePath.lineTo(x, y);
				}
			}
			canvas.drawPath(wavePath, wavePaint);
		}
	}
}
