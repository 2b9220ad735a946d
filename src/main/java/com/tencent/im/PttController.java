/*
 * Plays voice message files for the chat window and restores audio routing when playback ends.
 * startPtt records the playing view, path and type on the activity and starts an AmrRecorder;
 * stopPtt and endPttOnSpeaker both clear that state, refresh the list if a clip was playing and
 * release the player, differing only in audio mode and speakerphone.
 */
package com.tencent.im;

import android.content.Context;
import android.media.AudioManager;
import android.os.PowerManager;
import android.view.View;

import com.tencent.im.audio.AmrRecorder;

final class PttController
{
	final ChatWindowActivity activity;
	AmrRecorder player;
	PowerManager.WakeLock wakeLock;
	private Context context;
	private AudioManager audioManager;
	
	/**
	 * player and audioManager are created on first use; context must be non-null before any method
	 * runs, since each one fetches AUDIO_SERVICE from it.
	 */
	PttController(ChatWindowActivity activity, Context contet)
	{
		this.activity = activity;
		player = null;
		wakeLock = null;
		context = null;
		audioManager = null;
		
		this.context = contet; 
	}
	
	public final void startPtt(String pttFileName, View pttview, int ptttype) 
	{
		if(player == null)
			player = new AmrRecorder();
		if(audioManager == null)
			audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		//添加正在播放的语音View
		activity.mpptView = pttview;
		activity.curPttPath = pttFileName;
		activity.ptttype = ptttype;
		// The completion listener is set before startPlayback so an immediate completion is still
		// reported to the activity.
		player.setCompletionListener(activity.onUpdataPlayPttStateListener);
		player.startPlayback(pttFileName);
	}

	public final void stopPtt()	
	{
		if(audioManager == null)
			audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		audioManager.setSpeakerphoneOn(false);
		audioManager.setMode(AudioManager.MODE_IN_CALL);
		// An empty path marks idle, so the message list is redrawn only when a clip was playing.
		if(activity.curPttPath.length() > 0)
		{
			activity.mMsgListAdapter.notifyDataSetChanged();
		}
		activity.mpptView = null;
		activity.curPttPath = "";
		activity.ptttype  = -1;
		if(player == null)
			player = new AmrRecorder();
		player.release();
	}
	
	public final void endPttOnSpeaker()	
	{
		if(audioManager == null)
			audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		audioManager.setMode(AudioManager.MODE_NORMAL);
		audioManager.setSpeakerphoneOn(true);
		if(activity.curPttPath.length() > 0)
		{
			activity.mMsgListAdapter.notifyDataSetChanged();
		}
		activity.mpptView = null;
		activity.curPttPath = "";
		activity.ptttype  = -1;
		if(player == null)
			player = new AmrRecorder();
		player.release();
	}
}
