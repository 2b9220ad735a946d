/*
 * Runs the screen that sends a single picture, either a local image that must be uploaded first or
 * a photo already online. `onCreate` calls `InitData` to read the intent extras, then `initUI` to
 * put one card into the gallery. For a local image, `uploadPic` queues an upload task, and
 * `uploadPicOver` rewrites the card's URL to the uploaded one. Both paths then call
 * `doRefreshSelf(1, ...)`, which requests a chirp key keyed by the MD5 of the photo URL. `keyMap`
 * and `sequenceMap` tie hashes to keys and request sequences, `cardList` backs the gallery
 * adapter, and `isAnimating` gates the send and yellow-bar animations.
 */
package com.tencent.pengyou.activity;

import RalleRo.CardInfo;
import RalleRo.ChirpCardinfoResponse;
import RalleRo.ChirpGetkeyResponse;
import RalleRo.FeedsItem;
import RalleRo.PhotoInfo;

import FileUpload.UploadUppInfoRsp;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cannon.Photo;

import com.tencent.component.upload.UploadManager;
import com.tencent.component.upload.image.PicUppUploadTask;
import com.tencent.pengyou.R;
import com.tencent.pengyou.adapter.ChirpCardAdapter;
import com.tencent.pengyou.audio.SoundFacade;
import com.tencent.pengyou.audio.ToneController;
import com.tencent.pengyou.base.App;
import com.tencent.pengyou.base.AppEnvironment;
import com.tencent.pengyou.base.BaseActivity;
import com.tencent.pengyou.base.ProfileCache;
import com.tencent.pengyou.contacts.ContactInfo;
import com.tencent.pengyou.contacts.api.Contact;
import com.tencent.pengyou.logic.QueryResult;
import com.tencent.pengyou.manager.AppSessionManager;
import com.tencent.pengyou.manager.base.SocialRequestSender;
import com.tencent.pengyou.provider.SafeCacheStore;
import com.tencent.pengyou.view.CachedImageDrawable;
import com.tencent.pengyou.view.ChirpPhotoItemView;
import com.tencent.qphone.base.util.MD5;
import com.tencent.util.FlipAnimation;
import com.tencent.util.MediaStoreImageUtil;
import com.tencent.util.ResizeAnimation;
import com.tencent.util.cache.ChirpImageCache;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ChirpSendPicActivity extends BaseActivity {
   private static final String TAG = "CardDetailActivity";
   Context ctx;
   long myUin;
   /**
    * Maps the MD5 hash of a photo URL to its chirp key as a `Long`. It is filled from cached
    * responses in `doRefreshSelf` and `doRefreshOthers`, and read by key requests and
    * `getCurrentKey`.
    */
   HashMap keyMap;
   private static final int GUIDE_NOT_SHOW = 200;
   private static final int GUIDE_SHOW = 100;
   ImageView ivsendCard;
   private static final String KEY_SHOW_USER_GUIDE = "carddetail_key_show_user_guide";
   static final int MSG_RESTORE_RECEIVE_ANIMATION = 10002;
   /**
    * Sequence number returned by the most recent `chirpGetKey` request; it is -1 until the first
    * request is sent.
    */
   private int currentSeq = -1;
   Long myKey = Long.valueOf(0L);
   /**
    * The same list object is handed to `ChirpCardAdapter` in `InitData`, so changes here show in
    * the gallery only after `notifyDataSetChanged`.
    */
   ArrayList cardList = new ArrayList();
   private ArrayList cardListSpliteTime = new ArrayList();
   private HashMap hash2isNewMap = new HashMap();
   private ChirpCardAdapter cardAdapter = null;
   private CardInfo currentCardInfo = null;
   ToneController player = null;
   SoundFacade receiver = null;
   SendButtonState sendBtnControler;
   /**
    * Shared guard for `doSendAnimation` and `doYellowAnimation`: while it is true, neither starts
    * another animation. Those methods set it, and `onCreate` clears it.
    */
   boolean isAnimating;
   long lastClickPhotoTime;
   private boolean firstLoad;
   /**
    * Maps each request sequence number to the photo hash it was sent for, so a key response can be
    * matched to its photo.
    */
   HashMap sequenceMap;
   Gallery gallery;
   private AdapterView.OnItemClickListener itemClkLnr;
   private RelativeLayout layoutFeed;
   protected final AppEnvironment appEntity = (AppEnvironment)App.getAppDelegate();
   private ImageView ivBackMainActivity;
   private ImageView ivBackAlbum;
   private RelativeLayout rlReceiveCard;
   public ChirpImageCache imageCache;
   public ChirpImageLoadTask photoTask;
   public static final String TYPE_OTHERS_CARD = "type_others_card";
   public static final String TYPE_MY_CARD = "type_my_card";
   /**
    * Static, so it is shared by every instance. It holds the intent's "type" extra and is compared
    * with "type_my_card" in `doRefreshSelf`.
    */
   static String currentType;
   private View.OnClickListener clickListener;
   boolean isSending;
   Handler handler;
   long lastToastTime;
   private TextView tvAddFriend;
   private ProgressBar friendRequestDialogPb;
   private TextView friendRequestDialogText;
   private ImageView uploadFlagImage;
   private Dialog friendRequestDialog;
   private HashMap addFriendMap;
   /**
    * True from the start of `uploadPic` until `uploadPicOver` finishes, or until `cancleUpload`
    * clears it.
    */
   boolean uploadingImage;
   private ExecutorService threadPool;
   private Photo onlineImageInfo;
   boolean fromOnline;
   private Handler fetchKeyHandler;
   /**
    * Start and end of the time window sent with every key request. Both stay 0 unless a cached
    * response has supplied them.
    */
   long startTime;
   long endTime;
   AlertDialog mAlert;
   SharedPreferences sp;
   private TextView tvYellowBarText;
   private ResizeAnimation yellowBarAnimationStart;
   private ResizeAnimation yellowBarAnimationEnd;
   private TranslateAnimation downTranslation;
   private QueryResult uploadInfo;
   SafeCacheStore dbStorage;
   private SocialRequestSender sender;
   MediaStoreImageUtil.ImageInfo imageInfo;
   private boolean isDownload;
   private ArrayList mContactList;
   private AdapterView.OnItemSelectedListener selectedListener;

   /**
    * The listeners and handlers below take `this` and are built here, before `onCreate`, so
    * `initUI` can wire them to views.
    */
   public ChirpSendPicActivity() {
      this.isSending = false;
      this.sequenceMap = new HashMap();
      this.firstLoad = true;
      this.lastClickPhotoTime = 0L;
      this.isAnimating = false;
      this.sendBtnControler = new SendButtonState(this);
      this.addFriendMap = new HashMap();
      this.imageCache = new ChirpImageCache(15);
      this.photoTask = null;
      this.uploadingImage = false;
      this.startTime = 0L;
      this.endTime = 0L;
      this.mContactList = new ArrayList();
      this.clickListener = new ChirpSendPicClickListener(this);
      this.itemClkLnr = new ChirpPhotoClickListener(this);
      this.lastToastTime = 0L;
      this.handler = new ChirpSendPicHandler(this);
      this.fetchKeyHandler = new ChirpGetkeyHandler(this);
      this.fromOnline = false;

      this.selectedListener = new ChirpCardSelectListener(this);
   }

   @Override
   protected boolean onBack() {
      return this.isSending;
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      // `InitData` must run before `initUI`, because `initUI` uses the adapter, `fromOnline`,
      // `imageInfo` and `onlineImageInfo` that it sets up. `keyMap` is created before
      // `doRefreshSelf` reads it.
      super.onCreate(savedInstanceState);
      this.ctx = this;
      this.InitData();
      this.initUI();
      this.keyMap = new HashMap();
      this.isAnimating = false;
      this.threadPool = Executors.newFixedThreadPool(1);
      this.isDownload = false;


      if (!this.fromOnline) {
         // A null path makes `new File(null)` in `uploadPic` throw `NullPointerException`, which
         // is caught there and ends in `uploadPicOver(null)` and the failure toast.
         this.uploadPic(this.imageInfo == null ? null : this.imageInfo.imageFileName);
      } else {

         // An online photo already has its URL, so the send state is updated and the key request
         // goes out at once, with the MD5 of `lurl` as the hash.
         this.sendBtnControler.hasTitle = true;
         this.sendBtnControler.updateSendState();
         this.doRefreshSelf(1, MD5.toMD5(this.onlineImageInfo.lurl), this.onlineImageInfo.lurl);
      }
   }

   @Override
   protected void onResume() {
      super.onResume();
      if (this.cardList == null) {
         this.cardList = new ArrayList();
      }

      // The sound receiver is bound to this activity's handler for as long as the screen is in the
      // foreground; `onPause` stops it.
      this.receiver = SoundFacade.getInstance(this.handler);
      SoundFacade.start();
   }

   @Override
   protected void onPause() {
      super.onPause();
      SoundFacade.stop();
   }

   @Override
   public void onDestroy() {
      // Tears down in order: restores audio, empties the cache store, clears the maps and the card
      // list, stops the animations, the image task and the bitmap cache, and only then calls
      // `super.onDestroy`.
      this.player.restoreAudio();
      this.dbStorage.deleteAll();
      if (this.keyMap != null) {
         this.keyMap.clear();
      }

      if (this.sequenceMap != null) {
         this.sequenceMap.clear();
      }

      if (this.addFriendMap != null) {
         this.addFriendMap.clear();
      }

      if (this.cardList != null) {
         this.cardList.clear();
      }

      if (this.hash2isNewMap != null) {
         this.hash2isNewMap.clear();
      }


      if (this.yellowBarAnimationStart != null) {
         // `Animation.cancel` exists only from API level 8 (Froyo), so older devices get only
         // `reset`.
         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
            this.yellowBarAnimationStart.cancel();
         this.yellowBarAnimationStart.reset();
      }

      if (this.yellowBarAnimationEnd != null) {
         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
            this.yellowBarAnimationEnd.cancel();
         this.yellowBarAnimationEnd.reset();
      }

      if (this.photoTask != null) {
         this.photoTask.stopLoading();
      }

      if (this.imageCache != null) {
         this.imageCache.recycleAll();
      }

      super.onDestroy();
   }

   @Override
   public boolean onKeyDown(int keyCode, KeyEvent event) {
      // Key code 4 is `KEYCODE_BACK`, and a repeat count of 0 limits this to the first press. The
      // current card list is broadcast under "action_chirp_list_detail_gallery", and the key still
      // goes on to `super`.
      if (keyCode == 4 && event.getRepeatCount() == 0) {
         Intent intent = new Intent();
         Bundle bundle = new Bundle();
         bundle.putSerializable("key_chirp_list_detail_refresh_list", this.cardList);
         intent.putExtras(bundle);
         intent.setAction("action_chirp_list_detail_gallery");
         this.ctx.sendBroadcast(intent);
      }

      return super.onKeyDown(keyCode, event);
   }

   /**
    * Acts only during an upload. It disables the send button and dims it to alpha 178 out of 255.
    */
   public void cancleUpload() {
      if (this.uploadingImage) {
         this.uploadingImage = false;
         this.ivsendCard.setEnabled(false);
         this.ivsendCard.setAlpha(178);
      }
   }

   private void initUI() {
      this.setContentView(R.layout.chirp_send_pic);
      this.layoutFeed = (RelativeLayout)this.findViewById(R.id.chirp_feed);
      this.ivBackMainActivity = (ImageView)this.findViewById(R.id.backmain);
      this.ivBackMainActivity.setOnClickListener(this.clickListener);
      this.ivBackAlbum = (ImageView)this.findViewById(R.id.chirp_show_recv);
      this.ivBackAlbum.setOnClickListener(this.clickListener);

      this.rlReceiveCard = (RelativeLayout)this.findViewById(R.id.chirp_recevie_card);
      this.rlReceiveCard.setOnClickListener(this.clickListener);
      this.rlReceiveCard.setFocusable(true);

      this.tvYellowBarText = (TextView)this.findViewById(R.id.chirp_yellow_bar_text);
      this.gallery = (Gallery)this.findViewById(R.id.chirp_card_gallery);
      // The adapter is attached while `cardList` is still empty; `notifyDataSetChanged` below runs
      // once the single card has been added.
      this.gallery.setAdapter(this.cardAdapter);
      this.gallery.setAnimationDuration(300);
      this.gallery.setOnItemSelectedListener(this.selectedListener);
      this.gallery.setOnItemClickListener(this.itemClkLnr);

      FeedsItem card = new FeedsItem();
      if (!this.fromOnline) {
         // For a local image, `lurl` first holds the local file path. `uploadPicOver` later
         // replaces it with the uploaded URL.
         card.type = 2;
         card.photoinfo = new PhotoInfo();
         card.photoinfo.lurl = imageInfo == null ? null : imageInfo.imageFileName;
         this.cardList.add(card);
      } else {
         card.type = 2;
         card.photoinfo = new PhotoInfo();
         // The online card copies ids from the `Photo`, and both `aid` and `sid` take its `sid`.
         // `sender_hash` is the current user's profile hash.
         card.photoinfo.aid = this.onlineImageInfo.sid;
         card.photoinfo.is_friend = 0;
         card.photoinfo.lid = this.onlineImageInfo.lid;
         card.photoinfo.lurl = this.onlineImageInfo.lurl;
         card.photoinfo.sender_hash = ProfileCache.getInstance().getHash();
         card.photoinfo.sid = this.onlineImageInfo.sid;
         card.photoinfo.surl = this.onlineImageInfo.surl;
         this.cardList.add(card);
      }

      this.cardAdapter.notifyDataSetChanged();
      this.ivsendCard = (ImageView)this.findViewById(R.id.chirp_user_sendcard);
      this.ivsendCard.setOnClickListener(this.clickListener);
      // The send button starts disabled and dimmed until `SendButtonState.updateSendState` runs
      // after the upload or online setup.
      this.sendBtnControler.activity.ivsendCard.setEnabled(false);
      this.sendBtnControler.activity.ivsendCard.setAlpha(178);
      if (!this.fromOnline) {
         try {
            // When the image is missing, this shows a toast and keeps the button disabled, but
            // `onCreate` still calls `uploadPic`.
            if (this.imageInfo == null || this.imageInfo.imageFileName == null) {
               this.toast("图片不存在，请重新选择其他图片");
               this.ivsendCard.setEnabled(false);
               this.ivsendCard.setAlpha(178);
            } else {
               File file = new File(this.imageInfo.imageFileName);
               if (!file.exists()) {
                  this.toast("图片不存在，请重新选择其他图片");
                  this.ivsendCard.setEnabled(false);
                  this.ivsendCard.setAlpha(178);
               }
            }
         } catch (Exception e) {
            e.printStackTrace();
         }
      }


      // The request dialog is built once here and reused by `showRequestDialog`.
      this.friendRequestDialog = new Dialog(this.ctx, R.style.qZoneInputDialog);
      this.friendRequestDialog.setContentView(R.layout.publishdialog);
      this.friendRequestDialogText = (TextView)this.friendRequestDialog.findViewById(R.id.dialogText);
      this.uploadFlagImage = (ImageView)this.friendRequestDialog.findViewById(R.id.uploadDialogImage);
      this.friendRequestDialogPb = (ProgressBar)this.friendRequestDialog.findViewById(R.id.footLoading);
   }

   private void InitData() {
      this.sp = PreferenceManager.getDefaultSharedPreferences(this.ctx);
      this.cardAdapter = new ChirpCardAdapter(this, this.cardList);
      if (ProfileCache.getInstance() != null && ProfileCache.getInstance().getProfile() != null) {
         // `myUin` is set only when a cached profile exists; otherwise it stays 0.
         this.myUin = ProfileCache.getInstance().getProfile().qq;
      }

      this.player = new ToneController(this);
      this.sender = AppSessionManager.getInstance().getSendManager();
      this.dbStorage = new SafeCacheStore(this);

      Intent intent = this.getIntent();
      if (intent != null) {
         Bundle data = intent.getExtras();
         if (data != null) {
            currentType = intent.getStringExtra("type");
            // Extras are read only when the intent carries a bundle; without one, `fromOnline`
            // stays false and neither image field is set.
            this.fromOnline = intent.getBooleanExtra("intent_data_indicator_sendpic_from_online", false);

            if (!this.fromOnline) {
               this.imageInfo = (MediaStoreImageUtil.ImageInfo)data.getSerializable("intent_data_indicator_sendpic_imageinfo");
            } else {
               // The online path in `onCreate` and `initUI` dereferences `onlineImageInfo`, so
               // this extra has to be present whenever the online flag is true.
               this.onlineImageInfo = (Photo)data.getSerializable("intent_data_indicator_sendpic_online_imageinfo");
               String debugStr = "send activity  surl is " + this.onlineImageInfo.surl + ", lurl is " + this.onlineImageInfo.lurl;
            }
         }
      }

   }

   /**
    * Flag 0 loads a cached card-detail response, taking its time window and key, and for
    * "type_my_card" it replaces `cardList` with a single type-1 card. Flag 1 sends a key request
    * with the stored key, or 0 if none is stored; right after an upload `keyMap` is empty, so key
    * 0 is sent. Other flags do nothing.
    */
   private void doRefreshSelf(int flag, String hash, String normal) {
      switch(flag) {
         case 0:
            Message message2 = this.sender.readCachedChirpGetCardDetailInfo(hash);
            if (message2 != null) {
               ChirpCardinfoResponse cardInfoResponse2 = (ChirpCardinfoResponse)message2.obj;
               CardInfo cardInfo2 = cardInfoResponse2.getCardinfo();
               this.startTime = cardInfoResponse2.start_time;
               this.endTime = cardInfoResponse2.end_time;
               this.myKey = Long.valueOf(cardInfoResponse2.chirp_key);
               if ("type_my_card".equals(currentType)) {
                  this.keyMap.put(hash, Long.valueOf(cardInfoResponse2.chirp_key));
                  // Replacing the list here does not notify the adapter.
                  this.cardList.clear();
                  FeedsItem card2 = new FeedsItem();
                  card2.type = 1;
                  card2.cardinfo = cardInfo2;
                  this.cardList.add(card2);
               }
            }
            break;
         case 1:
            Long sendKey = (Long)this.keyMap.get(hash);
            long key;
            if (sendKey != null) {
               key = sendKey.longValue();
            } else {
               key = 0L;
            }

            this.currentSeq = this.sender.chirpGetKey(hash, key, 0L, this.startTime, this.endTime, normal, 1, this.fetchKeyHandler);
            // Recording sequence to hash lets the response handled by `fetchKeyHandler` be tied
            // back to this photo.
            this.sequenceMap.put(this.currentSeq, hash);
            break;
         default:
            break;
      }

   }

   /**
    * Flag 0 first copies a cached key response's window and key into the fields, then falls into
    * flag 1, so both flags send a request. With no cached response, the key is whatever `keyMap`
    * already holds, or 0.
    */
   private void doRefreshOthers(int flag, String hash, String normal) {


      ChirpGetkeyResponse cardInfoResponse;
      // This local shadows the `myKey` field.
      Long myKey;

      switch (flag) {
         case 0:
            Message message = this.sender.readCachedChirpGetKey(hash);
            if (message != null) {
               cardInfoResponse = (ChirpGetkeyResponse)message.obj;
               this.startTime = cardInfoResponse.start_time;
               this.endTime = cardInfoResponse.end_time;
               this.keyMap.put(hash, Long.valueOf(cardInfoResponse.chirp_key));
            }
            // falls through: send the request with the key just fetched
         case 1:
            myKey = (Long)this.keyMap.get(hash);
            long key;

            if (myKey != null) {
               key = myKey.longValue();
            } else {
               key = 0L;
            }

            this.currentSeq = this.sender.chirpGetKey(hash, key, 0L, this.startTime, this.endTime, normal, 1, this.fetchKeyHandler);
            this.sequenceMap.put(this.currentSeq, hash);
            break;
         default:
            break;
      }


   }

   @Override
   public boolean onPrepareOptionsMenu(Menu menu) {
      // Returning false keeps the options menu from ever opening.
      return false;
   }

   /**
    * Runs only when no animation is active and a card is selected. Setting `isSending` makes
    * `onBack` return true, and the top bar is disabled while the card flies off.
    */
   public void doSendAnimation(Handler handler) {
      ChirpPhotoItemView challenge = this.getCurrentCardView();
      if (!this.isAnimating && challenge != null) {
         this.isAnimating = true;
         this.isSending = true;
         this.setTopBarStatusEnable(false);

         this.getCurrentCardView().setClickable(true);
         // Moves the view up by twice the card's height; a 300 px card travels -600 px.
         TranslateAnimation translateAnimation = new TranslateAnimation(0.0F, 0.0F, 0.0F, (float)(-challenge.getHeight()) * 2.0F);
         translateAnimation.setDuration(1000L);
         translateAnimation.setInterpolator(new AccelerateInterpolator(3.0F));
         AlphaAnimation alphaAnimation = new AlphaAnimation(1.0F, 0.1F);
         alphaAnimation.setDuration(1000L);
         alphaAnimation.setInterpolator(new AccelerateInterpolator(3.0F));

         FlipAnimation flipAnimation = new FlipAnimation(0.0F, 45.0F, challenge.getWidth() / 2, challenge.getHeight() / 2, 200.0F, true);
         flipAnimation.setDuration(1000L);
         flipAnimation.setInterpolator(new AccelerateInterpolator(0.3F));
         // Type 1 is `RELATIVE_TO_SELF`, so the scale to 30% pivots at the horizontal centre of
         // the top edge.
         ScaleAnimation scaleAnimation = new ScaleAnimation(1.0F, 0.3F, 1.0F, 0.3F, 1, 0.5F, 1, 0.0F);
         scaleAnimation.setDuration(1000L);
         scaleAnimation.setInterpolator(new AccelerateInterpolator(3.0F));
         // `AnimationSet(false)` keeps each child's own interpolator. All four run for 1000 ms on
         // the whole gallery, and `ChirpSendPicAnimationListener` receives the end.
         AnimationSet animation = new AnimationSet(false);
         animation.addAnimation(translateAnimation);
         animation.addAnimation(alphaAnimation);
         animation.addAnimation(scaleAnimation);
         animation.addAnimation(flipAnimation);
         animation.setAnimationListener(new ChirpSendPicAnimationListener(this));
         this.gallery.startAnimation(animation);

      }
   }

   /**
    * Widens the bar to match the feed layout, then grows its height from 0 to 50 while the gallery
    * is re-selected at its current item. `isAnimating` is set here and is not cleared in this
    * method.
    */
   final void doYellowAnimation(int resId) {
      if (!this.isAnimating) {
         this.isAnimating = true;
         ViewGroup.LayoutParams params = this.rlReceiveCard.getLayoutParams();
         params.width = this.layoutFeed.getWidth();
         this.tvYellowBarText.setText(resId);
         this.yellowBarAnimationStart = new ResizeAnimation(this.rlReceiveCard, params.width, 0.0F, params.width, 50.0F);
         this.gallery.setSelection((int)this.gallery.getSelectedItemId());
         this.rlReceiveCard.startAnimation(this.yellowBarAnimationStart);
         // The handler can act on the bar 3 seconds after it opens.
         this.handler.sendEmptyMessageDelayed(MSG_RESTORE_RECEIVE_ANIMATION, 3000L);
      }
   }

   /**
    * Shrinks the bar from its current height to 0, with no `isAnimating` check.
    * `ChirpYellowBarAnimationListener` handles the end.
    */
   final void undoYellowAnimation() {
      ViewGroup.LayoutParams params = this.rlReceiveCard.getLayoutParams();
      this.yellowBarAnimationEnd = new ResizeAnimation(this.rlReceiveCard, params.width, params.height, params.width, 0.0F);
      this.yellowBarAnimationEnd.setAnimationListener(new ChirpYellowBarAnimationListener(this));
      this.rlReceiveCard.startAnimation(this.yellowBarAnimationEnd);
   }

   /**
    * Puts the reused dialog into its loading state: spinner shown, status image hidden.
    */
   private void showRequestDialog(String label) {
      this.friendRequestDialogText.setText(label);
      this.friendRequestDialogPb.setVisibility(View.VISIBLE);
      this.uploadFlagImage.setVisibility(View.GONE);
      this.friendRequestDialog.show();
   }

   /**
    * Returns null when there is no gallery or no item is selected.
    */
   final ChirpPhotoItemView getCurrentCardView() {
      if (this.gallery != null) {
         ChirpPhotoItemView currentView = (ChirpPhotoItemView)this.gallery.getSelectedView();
         if (currentView != null) {
            return currentView;
         }
      }
      return null;
   }

   private void addLocalContact(CardInfo info) {
      ArrayList sameNameContacts = new ArrayList();
      // Locks `mContactList` so that scanning it does not interleave with other code holding the
      // same lock.
      synchronized(this.mContactList) {
         Iterator iterator = this.mContactList.iterator();

         while(iterator.hasNext()) {
            Contact contact = (Contact)iterator.next();
            String name = contact.getDisplayName();
            // Only an exact, case-sensitive match with the card's name counts as the same contact.
            if (name != null && name.equals(info.name)) {
               sameNameContacts.add(contact);
            }
         }
      }

      ContactInfo contactInfo = new ContactInfo();
      contactInfo.hash = info.hash;
      contactInfo.photo = CachedImageDrawable.getBitmapBytes(info.pic);
      contactInfo.phone = info.mobile;
      contactInfo.name = info.name;

      String[] items;
      // With at least one same-name contact the dialog has three choices, including adding to an
      // existing contact; otherwise it has two.
      if (sameNameContacts.size() > 0) {
         items = new String[]{"新建联系人", "添加到原有联系人", "取消"};
         this.mAlert = (new AlertDialog.Builder(this.ctx)).setTitle("添加到手机联系人").setItems(items, new ChirpSaveContactsListener(this, contactInfo, sameNameContacts)).create();
         this.mAlert.show();
      } else {
         items = new String[]{"新建联系人", "取消"};
         this.mAlert = (new AlertDialog.Builder(this.ctx)).setTitle("添加到手机联系人").setItems(items, new ChirpSaveSingleListener(this, contactInfo)).create();
         this.mAlert.show();
      }

      this.isDownload = false;
   }

   /**
    * Allows at most one toast every 2000 ms. With `lastToastTime` at 10000, a call at 11500 is
    * dropped, and one at 12001 shows and moves the mark. The first call always shows, since the
    * mark starts at 0.
    */
   private void showToastWithLimit(int resId) {
      long now = System.currentTimeMillis();
      if (now - this.lastToastTime > 2000L) {
         this.appEntity.showToastRes(resId);
         this.lastToastTime = now;
      }
   }

   /**
    * Uses the selected item id as the index into `cardList`, hashes that card's `lurl` with MD5,
    * and looks the hash up in `keyMap`. It returns -1 when there is no gallery, the index is out
    * of range, or no key is stored.
    */
   final long getCurrentKey() {
      if (this.gallery != null) {
         int position = (int)this.gallery.getSelectedItemId();
         if (position >= 0 && position <= this.cardList.size()) {
            FeedsItem current = (FeedsItem)this.cardList.get(position);
            Long key = (Long)this.keyMap.get(MD5.toMD5(current.photoinfo.lurl));
            if (key != null) {
               return key.longValue();
            }
         }
      }

      return -1L;
   }

   public ImageView getCurrentImageView() {
      if (this.gallery != null) {
         // The `instanceof` check returns null for any other view type instead of casting.
         View currentView = this.gallery.getSelectedView();
         if (currentView instanceof ChirpPhotoItemView) {
            return ((ChirpPhotoItemView)currentView).photoView;
         }
      }

      return null;
   }

   final void showLoadingView() {
      if (this.gallery != null) {
         View currentView = this.gallery.getSelectedView();
         // 0 is `View.VISIBLE`.
         if (currentView instanceof ChirpPhotoItemView) {
            ((ChirpPhotoItemView)currentView).progressBar.setVisibility(0);
         }
      }

   }

   final void cancelLoading() {
      if (this.gallery != null) {
         View currentView = this.gallery.getSelectedView();
         // 8 is `View.GONE`.
         if (currentView instanceof ChirpPhotoItemView) {
            ((ChirpPhotoItemView)currentView).progressBar.setVisibility(8);
         }
      }
   }

   private void uploadPic(String imagePath) {
      // The flag is set before anything can fail, so the catch path still reaches `uploadPicOver`,
      // which resets it.
      this.uploadingImage = true;

      try {
         PicUppUploadTask e = new PicUppUploadTask();
         String uin = ProfileCache.getInstance().getUin();
         // `Long.parseLong` throws on a non-numeric uin; like any other exception in this block,
         // that leads to `uploadPicOver(null)`.
         e.setUploadId(Long.parseLong(uin));
         e.setKey("mcampus");
         e.resetStage();
         e.setData(com.tencent.qphone.base.kernel.AccountManager.getHa3(uin));
         e.setFile(new File(imagePath));
         e.setListener(new ChirpUploadListener(this));
         UploadManager.getInstance().addTask(e);
      } catch (Exception ex) {
         ex.printStackTrace();
         this.uploadPicOver(null);
      }

   }

   /**
    * On success it updates the first adapter item: `lurl` becomes the upload's `sUrl` with "800"
    * appended, and the key request is hashed from that new `lurl`, the same way `getCurrentKey`
    * hashes it. A null response shows only the failure toast. Either way, the layout is
    * re-requested, `ChirpWindowFlagRunnable` is posted after one second, and the upload flag is
    * cleared.
    */
   final void uploadPicOver(UploadUppInfoRsp respone) {
      if (respone != null) {
         if (this.cardAdapter != null && this.cardAdapter.getCount() > 0 && this.cardAdapter.getFirstItem() != null) {
            PhotoInfo photoInfo = this.cardAdapter.getFirstItem().photoinfo;
            if (photoInfo != null) {
               photoInfo.is_friend = 0;
               photoInfo.sender_hash = ProfileCache.getInstance().getHash();
               photoInfo.lurl = (respone.sUrl + "800");

               this.sendBtnControler.hasTitle = true;
               this.sendBtnControler.updateSendState();
               this.doRefreshSelf(1, MD5.toMD5(photoInfo.lurl), photoInfo.lurl);
            }
         }
      } else {
         this.toast(R.string.toast_upload_fail);
      }

      this.getWindow().getDecorView().requestLayout();
      this.handler.postDelayed(new ChirpWindowFlagRunnable(this), 1000L);
      this.uploadingImage = false;
   }

   /**
    * Keeps one image load task at a time. A new task starts when none exists or when the position
    * changes, and an active old task is cancelled first. A call for the same position keeps the
    * current task even if the URL differs. For example, a task at position 0 followed by a call
    * for position 1 cancels the old task and starts a new one. An empty URL starts nothing.
    */
   final void updateCurrentPhoto(int position, String url) {
      if (this.photoTask == null) {
         if (!TextUtils.isEmpty(url)) {
            this.photoTask = new ChirpImageLoadTask(this);
            this.photoTask.setPosition(position);
            this.photoTask.setUrl(url);
            this.photoTask.execute(new String[0]);
         }
      } else if (position != this.photoTask.getPosition()) {
         if (this.photoTask.isActive()) {
            this.photoTask.cancel(true);
         }

         if (!TextUtils.isEmpty(url)) {
            this.photoTask = new ChirpImageLoadTask(this);
            this.photoTask.setPosition(position);
            this.photoTask.setUrl(url);
            this.photoTask.execute(new String[0]);
         }
      }

   }

   /**
    * Swaps both the enabled state and the back icon, so the icon always matches whether the button
    * responds.
    */
   final void setTopBarStatusEnable(boolean status) {
      if (status) {
         this.ivBackMainActivity.setEnabled(true);
         this.ivBackMainActivity.setImageResource(R.drawable.title_back);
      } else {
         this.ivBackMainActivity.setEnabled(false);
         this.ivBackMainActivity.setImageResource(R.drawable.title_back_off);
      }

   }
}
