/*
 * Drives a chat or comment input row made of a text box, a smiley button and a paged emoticon
 * panel. The constructor finds these views in the activity and registers this object as the box's
 * text watcher and observer. It then fills the panel with grid pages whose column count follows
 * screen orientation. bottomMode and softInputShown record whether the row is plain, showing the
 * keyboard or showing the panel, and onToggle, hideEmotionPanel and reset move between these
 * states. insertEmotion inserts emoticon codes as text, and onTextChanged turns them into images,
 * with the textUpdating flag keeping it from re-entering itself.
 */
package com.tencent.pengyou.activity;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import com.tencent.pengyou.R;
import com.tencent.pengyou.adapter.ImageGridAdapter;
import com.tencent.pengyou.model.PlaceholderInfo;
import com.tencent.pengyou.view.BooleanCallback;
import com.tencent.pengyou.view.ChatEditText;
import com.tencent.pengyou.view.EmoView;

public final class EditTextControl extends PlaceholderInfo implements TextWatcher, BooleanCallback
{
    /**
     * 评论或者聊天输入框
     */
    ChatEditText chatEditText;
    /**
     * 默认程序中聊天和评论所能输入的字数100
     */
    private int maxInputLength = 100;
    private ImageView smileyButton;
    /**
     * 表情面板
     */
    EmoView emoView;
    /**
     * Chat 当前的装饰密度
     */
    private float density = 0.0F;
    /**
     * 存放整个评论布局
     */
    private Drawable.Callback commentEditLayout;
    /**
     * Set true only when onToggle asks for the keyboard, and cleared when onToggle hides it or
     * reset runs; it reflects those calls rather than querying the input method.
     */
    public boolean softInputShown = false;// 模拟软键盘出现与否
    InputMethodManager inputMethodManager;// 输出法管理器
    public ChatBottomMode bottomMode = ChatBottomMode.NORMAL;// 默认为正常显示模式
    /** 评论输入的文字是否正在改变 */
    private boolean textUpdating;
    private Activity activity;

    /**
     * 下侧评论布局，显示输入框集表情按钮
     * */
    public enum ChatBottomMode
    {
      /**
       * 正常模式
       * */
      NORMAL(0),
      /**
       * 表示软键盘显示状态
       * */
      INPUTMETHOD(1),
      /**
       * 显示表情面板显示状态
       * */
      EMOTION(2);
      final int modeInt;

      ChatBottomMode(int modeInt)
      {
        this.modeInt = modeInt;
      }
    }

    /**
     * The activity's layout must already hold the reply box, smiley button, emoticon panel and
     * comment layout ids, since each view is looked up once here and later used without null
     * checks.
     */
    public EditTextControl(Activity activity)
    {
        this.activity = activity; 
        // Kept for EmojiTextParser.parse, which receives it with every conversion.
        this.density = activity.getResources().getDisplayMetrics().density;
        inputMethodManager = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        emoView = (EmoView) activity.findViewById(R.id.emowindow_gv_emo);
        chatEditText = (ChatEditText) activity
                .findViewById(R.id.replyInput);
        commentEditLayout = activity
                .findViewById(R.id.LinearLayoutEidtComment);
        chatEditText.addTextChangedListener(this);
        chatEditText.setObserver(this);
        smileyButton = (ImageView) activity.findViewById(R.id.ButtonSmiley);
        smileyButton.setOnClickListener(new ChatBottomModeToggleListener(this));

        // Landscape gets seven-column pages of 21 icons, any other orientation six-column pages of
        // 24.
        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
        {
            buildSevenColumnEmoGrids();
        } else
        {
            buildSixColumnEmoGrids();
        }
    }

    /**
     * Returns true only when the panel was visible and is now hidden; the smiley icon is restored
     * and the mode falls back to INPUTMETHOD, not NORMAL.
     */
    public final boolean hideEmotionPanel()
    {
        // 如果表情面板对了显示的话就将它隐藏
        if (this.emoView != null
                && this.emoView.getVisibility() == View.VISIBLE)
        {
            this.emoView.setVisibility(View.GONE);
            this.smileyButton.setImageResource(R.drawable.chat_emotion_button);
            bottomMode = ChatBottomMode.INPUTMETHOD;
            return true;
        }
        return false;
    }

    @Override
    public final void onToggle(boolean hide, boolean repeat)
    {
        // Nothing happens when hide is false. From NORMAL the keyboard is requested and the mode
        // becomes INPUTMETHOD; from EMOTION the smiley button's click listener handles the change;
        // otherwise the keyboard is hidden and the mode returns to NORMAL, but only if
        // softInputShown is set and repeat is false.
        if (hide)
        {
            if (bottomMode == ChatBottomMode.NORMAL)
            {
                softInputShown = true;
                bottomMode = ChatBottomMode.INPUTMETHOD;
                chatEditText.setClickable(true);
                chatEditText.setFocusable(true);
                inputMethodManager.showSoftInput(chatEditText, 0);
            } else if (bottomMode == ChatBottomMode.EMOTION)
            {
                smileyButton.performClick();
            } else if (softInputShown && !repeat)
            {
                inputMethodManager.hideSoftInputFromWindow(
                        chatEditText.getWindowToken(), 0);
                softInputShown = false;
                bottomMode = ChatBottomMode.NORMAL;
                chatEditText.setClickable(true);
                chatEditText.setFocusable(true);
            }
        }
    }

    /**
     * Back to the normal bottom mode: the emotion panel is closed and the keyboard counts as
     * hidden (callers hide it themselves).
     */
    public final void reset()
    {
        // Order matters: hideEmotionPanel sets INPUTMETHOD, so NORMAL must be written after it.
        hideEmotionPanel();
        softInputShown = false;
        bottomMode = ChatBottomMode.NORMAL;
    }

    /**
     * 表情选页面是否隐藏
     */
    public final boolean isEmotionPanelHidden()
    {
        return emoView.getVisibility() != View.VISIBLE;
    }

    public final void buildSixColumnEmoGrids()
    {
        emoView.reset();
        int totalcount = 105;// 总的表情图片数量

        int pagesize = 24;// 每页表情数量
        // Float division keeps the fraction: 105 / 24 = 4.375, which rounds up to 5 pages.
        int totalpage = (int) Math.ceil(1.0F * totalcount / pagesize);// 总的页数

        for (int i = 1; i <= totalpage; i++)
        {
            GridView gridView = (GridView) activity.getLayoutInflater().inflate(
                    R.layout.emo_gridview, null);
            gridView.setNumColumns(6);
            gridView.setSelector(R.drawable.chat_emotion_select);

            // Only the last page is short: 105 % 24 = 9 icons, while pages 1 to 4 hold 24 each.
            int count = i == totalpage ? totalcount % pagesize : pagesize;
            ImageGridAdapter gridViewAdapter = new ImageGridAdapter(activity, i,
                    count, pagesize);
            gridView.setAdapter(gridViewAdapter);
            gridView.setOnItemSelectedListener(new FaceItemSelectedListener(
                    this, gridViewAdapter));
            emoView.addScreen(gridView);
            gridView.setOnItemClickListener(new FaceItemClickListener(this, i));
        }
    }

    /**
     * build表情
     */
    public final void buildSevenColumnEmoGrids()
    {
        emoView.reset();
        int pagesize = 7 * 3;
        // 105 / 21 = 5 exactly, so all 5 pages are full.
        int totalpage = (int) Math.ceil(1.0F * 105 / pagesize);

        for (int pageindex = 1; pageindex <= totalpage; pageindex++)
        {
            GridView gridView = (GridView) activity.getLayoutInflater().inflate(
                    R.layout.emo_gridview, null);
            gridView.setNumColumns(7);
            gridView.setSelector(R.drawable.chat_emotion_select);

            int pageCount = pageindex == totalpage ? 105 % pagesize : pagesize;
            // With 105 % 21 = 0 the last page would get no icons, so a zero remainder means a full
            // page of 21.
            if (pageCount == 0)
            {
                pageCount = pagesize;
            }
            ImageGridAdapter gridViewAdapter = new ImageGridAdapter(activity,
                    pageindex, pageCount, pagesize);
            gridView.setAdapter(gridViewAdapter);
            gridView.setOnItemSelectedListener(new EmotionPageSelectedListener(
                    this, gridViewAdapter));
            emoView.addScreen(gridView);
            gridView.setOnItemClickListener(new EmotionItemClickListener(this,
                    pageindex));
        }
    }

    /**
     * 插入表情
     */
    protected final void insertEmotion(int emoIndex, EditText editText)
    {
        // 将表情序号转换为输入框中的文本
        String emo = EmojiTextParser.toEmotionText(EmojiTextParser.getEmotionKey(emoIndex));
        // The limit counts the whole current text plus the new code: at 100, with 97 characters
        // present, a 4-character code is rejected.
        if (editText.getText().length() + emo.length() > maxInputLength)
        {
            return;
        }
        int selectpos = editText.getSelectionStart();
        // With the cursor at the end the code is appended; otherwise the text is rebuilt with the
        // code spliced in, and the cursor is moved just past it because setText drops the old
        // cursor position.
        if (selectpos >= editText.length())
        {
            editText.append(emo);
        } else
        {
            StringBuilder stringBuilder = new StringBuilder(
                    editText.getText());
            // 插入emo表情
            stringBuilder.insert(selectpos, emo);
            editText.setText(stringBuilder.toString());
            editText.setSelection(selectpos + emo.length());
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count,
            int after)
    {
    }

    /**
     * 新输入的文本中含有表情时，将其替换为表情图片
     */
    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count)
    {
        // setText below fires this method again on the same box; the flag makes that nested call
        // return at once.
        if (this.textUpdating)
            return;
        textUpdating = true;
        if (s == null)
            return;
        // Only the characters just inserted are examined, from start to start + count.
        String insertedText = s.toString().substring(start, start + count);
        int i = insertedText.indexOf('/');
        // Parsing runs only if a '/' appears before the last inserted character: '/ab' is parsed,
        // a lone '/' is not.
        if ((i >= 0) && (i < insertedText.length() - 1))
        {
            SpannableString spannablestring = EmojiTextParser.parse(insertedText, density, activity);
            if (spannablestring != null)
            {
                // When the insertion is not the entire text, the whole content is parsed again so
                // setText keeps the existing emoticon images as well as the new ones.
                if ((start != 0) || (start + count != s.length()))
                    spannablestring = EmojiTextParser.parse(s.toString(), density, activity);
                // The cursor end is saved before setText replaces the content and is restored
                // afterwards.
                i = chatEditText.getSelectionEnd();
                chatEditText.setText(spannablestring);
                chatEditText.setSelection(i);
            }
        }
        textUpdating = false;
        return;
    }

    @Override
    public final void afterTextChanged(Editable s)
    {
    }

    /**
     * Raises the limit from 100 to 135; insertEmotion is the only method here that checks it.
     */
    public final void expandMaxInputLength()
    {
        maxInputLength = 135;
    }
}
