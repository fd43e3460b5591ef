/*
 * Wraps an Android MediaPlayer in a FrameLayout that hosts an inflated SurfaceView and a control
 * bar with play/pause, fullscreen, a seek bar and time labels. The seven-argument constructor
 * builds the player at once, and setMediaResource then loads sources with an asynchronous prepare
 * and a 500 ms progress runnable. The six-argument constructor only inflates; loadMediaFile,
 * mediaCreatePlay, mediaPlay, transRestartPlay and surfaceCreated then build and synchronously
 * prepare a player on demand, polling progress every 200 ms. Both paths share m_strUri and the
 * flags m_bPrepare, m_bReady, m_bIsStop and m_bMp3, which decide whether a call starts, rebuilds
 * or skips the player. playerStart asks IMediaAtomCore to disable other players before starting.
 */
package com.bralador.pqbos.topwebatom.control;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.CaldeDex.AppComponent.StringLib;
import com.CaldeDex.AppComponent.TypeX;
import com.bralador.lib.library.FileLib;
import com.bralador.pqandroid.R;
import com.bralador.pqbos.library.GraphicLib;
import com.bralador.pqbos.model.dialog.MessageDialog;
import com.bralador.pqbos.phone.IntentManager;

import com.bralador.pqbos.topatom.control.IMediaAtomCore;
import com.bralador.pqbos.topatom.utils.LayoutUtils;
import com.bralador.pqbos.topwebatom.component.YouTubeDownloader;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import java.text.MessageFormat;

/**
 * Media-Play	handle Class
 */
@Deprecated
public class MediaPlayControl extends FrameLayout implements SurfaceHolder.Callback,
		MediaPlayer.OnBufferingUpdateListener {

	public final static int MediaActionIDLE	= -1;
	public final static int MediaActionSTOP	= 0;
	public final static int MediaActionPLAY	= 1;
	public final static int MediaActionPAUSE	= 2;
	public final static int MediaActionRESTART = 3;
	public final static int MediaActionEXECUTE	= 4;
		

	/**
	 * Called after a completion in setEvent or createMediaPlayer, after mediaPause actually pauses
	 * a playing player, and after mediaRestart restarts an existing player.
	 */
	public interface OnAtomExcuteListenr {
		void onAtomExcute();
	}

	
	/**
	 * Kept in a field so setButtonEvent can re-apply it to the preview, which close clears and
	 * createMediaPlayer looks up again.
	 */
	private View.OnTouchListener m_MediaSurfaceTouchListener;
	private Context m_Context;
	
	private TextView m_objDurText;
	private SurfaceHolder m_objHolder;
	private MediaPlayer m_objPlayer;
	private TextView m_objPosText;
	private SurfaceView m_objPreview;
	private SeekBar m_objProgress;
	private LinearLayout m_objUiLayout;
	/**
	 * Current source. It is set by setMediaResource (after any YouTube resolution), loadMediaFile
	 * and setURL, and the click and seek handlers return early while it is empty.
	 */
	private String m_strUri;
	private View m_viewMedia;
	/**
	 * True once the synchronous prepare in setPrepare succeeded, or after mediaPrepare runs
	 * without an exception. close, mediaStop and the legacy fullscreen button clear it, which
	 * makes the next start rebuild or re-prepare.
	 */
	private boolean m_bPrepare = false;
	/**
	 * Audio-only marker: when set, createMediaPlayer registers no surface callback and the start
	 * paths skip the delayed control-bar hiding.
	 */
	private boolean m_bMp3 = false;
	private boolean m_bMp4 = false;
	/**
	 * Tracks whether the control bar counts as shown, so a preview tap in setButtonEvent knows
	 * whether to show or hide it.
	 */
	private boolean bUiVisible = true;
	private boolean m_bAutoPlay = true;
	private boolean m_bRepeatPlay = true;
	private boolean m_bHidden = false;
	/**
	 * Set when the fullscreen button hands the URI to IntentManager; the next mediaCreatePlay
	 * consumes it once and skips attaching the display.
	 */
	private boolean m_bIsFullScreen = false;
	private boolean m_bIsLoadBitmap = false;
	private boolean m_bShowControlBar = false;
	/**
	 * One-shot guard: mediaCreatePlay returns at once while it is true. close, mediaStop and
	 * set_Ready(false) clear it.
	 */
	private boolean m_bReady = false;
	/**
	 * Set by mediaStop to block auto-start in mediaCreatePlay; loadMediaFile clears it again.
	 */
	private boolean m_bIsStop = false;
	private boolean m_bIsSurfaceViewReady = false;
	/**
	 * Used only by the asynchronous path. It is false from setMediaResource until onPrepared, so
	 * the completion handler in setEvent ignores completions during a reload.
	 */
	private boolean isPrepared = false;
	/**
	 * Set only by createMediaControlNew; getIsPlaying and surfaceCreated use it to choose the
	 * simpler asynchronous-path behaviour.
	 */
	private boolean isNew = false;
	private IntentManager m_objIntentMan;
	
	
	/* ----------------------------------------------------
	 * Constructor
	 * ---------------------------------------------------- */
	public MediaPlayControl(Context context, boolean bAutoPlay, boolean bRepeatPlay, boolean bShowControlBar, boolean bIsLoadBitmap, IMediaAtomCore mediaInterface) {
		// Legacy path: only the layout is inflated here, and no MediaPlayer exists until
		// loadMediaFile or surfaceCreated builds one.
		super(context);
		
		LayoutUtils.Layout.WidthFill_HeightFill.applyViewGroupParams(this);
		this.createMediaControl(context);
		m_Context = context;
		m_bAutoPlay = bAutoPlay;
		m_bRepeatPlay = bRepeatPlay;
		m_bIsLoadBitmap = bIsLoadBitmap;
		m_bShowControlBar = bShowControlBar;
		m_MediaInterface = mediaInterface;
		
		// MessageDialog.s_objModelContext must be an Activity for this cast; both fullscreen
		// buttons open the external video view through this manager.
		m_objIntentMan = new IntentManager((Activity)MessageDialog.s_objModelContext) ;
		
		
		// Shrinks the drawn view by the global scale with the pivot at the top-left corner. For
		// example, s_realScale 2 draws the player at half size, anchored at its layout origin.
		this.setScaleX(1.0F/GraphicLib.s_realScale);
		this.setScaleY(1.0F/GraphicLib.s_realScale);

		this.setPivotX(0);
		this.setPivotY(0);
	}
	
	/**
	 * bVideotype is not read. The flags are assigned before createMediaControlNew because that
	 * method reads m_bRepeatPlay for looping and m_bShowControlBar for the bar's visibility.
	 */
	public MediaPlayControl(Context context, boolean bAutoPlay, boolean bRepeatPlay, boolean bShowControlBar, boolean bIsLoadBitmap, IMediaAtomCore mediaInterface, boolean bVideotype) {
		super(context);
		
		LayoutUtils.Layout.WidthFill_HeightFill.applyViewGroupParams(this);
		m_Context = context;
		m_bAutoPlay = bAutoPlay;
		m_bRepeatPlay = bRepeatPlay;
		m_bIsLoadBitmap = bIsLoadBitmap;
		m_bShowControlBar = bShowControlBar;
		m_MediaInterface = mediaInterface;
		
		m_objIntentMan = new IntentManager((Activity)MessageDialog.s_objModelContext);
		
		this.createMediaControlNew(context);
		
		this.setScaleX(1.0F/GraphicLib.s_realScale);
		this.setScaleY(1.0F/GraphicLib.s_realScale);

		this.setPivotX(0);
		this.setPivotY(0);
	}
	
	/**
	 * Applies the listener now if the preview exists; otherwise setButtonEvent applies the stored
	 * one later.
	 */
	public void setPreviewEventListener(View.OnTouchListener listener) {
		m_MediaSurfaceTouchListener = listener;
		if(m_objPreview != null)
			m_objPreview.setOnTouchListener(listener);
	}
	
	/**
	* Hide control view
	*/
	public void setHidden(boolean bHide) {
		// Passing true hides both the control bar and the preview.
		m_bHidden = bHide;
		// Passing false shows both again. The bar ignores m_bShowControlBar here, so un-hiding
		// shows it even when the bar is disabled.
		int iVisible = m_bHidden ? View.GONE : View.VISIBLE ;

		if (m_objUiLayout != null)
			m_objUiLayout.setVisibility(iVisible);

		if (m_objPreview != null)
			m_objPreview.setVisibility(iVisible);

		invalidate();

	} 

	/**
	* layout inflate
	*/
	private void createMediaControl(Context context) {
		
    	// Inflated with no parent and then added as a child, so the root of the XML layout gets
    	// its layout params from addView.
    	LayoutInflater infalter = LayoutInflater.from(context);
    	m_viewMedia = infalter.inflate(R.layout.media_player_entry, null);
    	
    	//Layout 과 화면 구성을 연결
    	this.addView(m_viewMedia);

	}
	
	private void createMediaControlNew(Context context) {
		isNew = true;
		LayoutInflater infalter = LayoutInflater.from(context);
    	m_viewMedia = infalter.inflate(R.layout.media_player_entry, null);
    	this.addView(m_viewMedia);
    	this.setBackgroundColor(Color.BLACK);
    	
		// The player is created and configured before the views are wired, because setEvent and
		// the surface callback need a non-null m_objPlayer.
		m_objPlayer = new MediaPlayer();
		m_objPlayer.setAudioAttributes(new AudioAttributes.Builder()
											.setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build());
		
		m_objPlayer.setLooping(this.m_bRepeatPlay);
		
		
		//UI걸기
		m_objUiLayout = (LinearLayout)m_viewMedia.findViewById(R.id.linearLayout2);

		// Hidden by default and shown only when the constructor asked for a control bar.
		m_objUiLayout.setVisibility(View.GONE);
		if (m_bShowControlBar)
			m_objUiLayout.setVisibility(View.VISIBLE);
		
		//UI걸기
		m_objPreview = (SurfaceView)m_viewMedia.findViewById(R.id.surfaceView);

		// Registering this class as the holder callback makes surfaceCreated attach the player's
		// display as soon as the surface exists.
		m_objHolder = m_objPreview.getHolder();
		m_objHolder.addCallback(this);
		m_objHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		setButtonImageStatus(false);
		
		//Surface 버퍼레이션 - 중단에 대한 대배..
		m_objPlayer.setOnBufferingUpdateListener(this);
		
		// initComponent has to run first because setEvent installs a listener on m_objProgress.
		initComponent();
		setEvent();

	}
		
	/////////////////////////////////////////////////////////////////////
	// Media Play에 대한 과제..
	/////////////////////////////////////////////////////////////////////

	//Player오픈시....초기화 하는 문제들..
	private void resetPlayer() {
		// reset returns the player to the idle state, in which setDataSource is allowed. Looping
		// is applied again so each new source follows m_bRepeatPlay.
		this.m_objPlayer.reset();
		this.m_objPlayer.setLooping(this.m_bRepeatPlay);
	}

	//Player 오픈시 URI 설정.... Youtube영상
	public void setMediaResource(String strUri) {
		if (strUri != null){
			String strTemp = strUri.toUpperCase();
		}
		
		try
		{
						
			// A null or empty URI leaves the player and m_strUri untouched.
			if (StringLib.isEmpty(strUri)) return;
			
			String strUri2 = strUri.toUpperCase();
			if (strUri2.contains("YOUTUBE") || strUri2.contains("YOUTU.BE")) {
				// YouTube links are turned into a direct stream URL by YouTubeDownloader before
				// being handed to the player, and that resolved URL is what ends up in m_strUri.
				YouTubeDownloader youTubeDownloader = new YouTubeDownloader();
				strUri = youTubeDownloader.GetVideoURL(strUri);
				this.resetPlayer();
				this.m_objPlayer.setDataSource(strUri);
			
			} else if (strUri2.startsWith("HTTP")) {
				this.resetPlayer();
				this.m_objPlayer.setDataSource(strUri);
				
			} else {				
				// Any other string is treated as a local path. An existing file is opened and its
				// descriptor passed to the player, with the stream closed in the finally block; a
				// missing path is passed as a plain string.
				File objFile =  new File(strUri);
				
				this.resetPlayer();
				if (objFile.exists()) {
					FileInputStream objIn = new FileInputStream(objFile);
					try {
						this.m_objPlayer.setDataSource(objIn.getFD());
					} finally {
						objIn.close();
					}
				} else {
					this.m_objPlayer.setDataSource(strUri);
				}
			}
			
			// isPrepared stays false until onPrepared runs, so a completion before then does
			// nothing.
			isPrepared = false;
			m_objPlayer.prepareAsync();
			//Play 준비.
			m_objPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

				@Override
				public void onPrepared(MediaPlayer player) {
					FrameLayout.LayoutParams layout;
					
					// Fits the video into the parent's size while keeping its aspect ratio.
					// Example: a 1920x1080 video (1.78) in an 800x600 parent (1.33) gets width 800
					// and height 450; a 640x480 video (1.33) in an 800x450 parent (1.78) gets
					// height 450 and width 600.
					float fVideoRatio = m_objPlayer.getVideoWidth() / (float) m_objPlayer.getVideoHeight();  
				    // The parent size comes from this view's own layout params, so the fit is
				    // meant for explicit pixel sizes.
				    int nParentWidth = getLayoutParams().width;   
				    int nParentHeight = getLayoutParams().height; 
				    float parentRatio = nParentWidth / (float) nParentHeight;   

				    ViewGroup.LayoutParams previewParams = m_objPreview.getLayoutParams();
				    // Centering is set only when TypeX.convert yields FrameLayout params.
				    layout = TypeX.convert(FrameLayout.LayoutParams.class, previewParams);
					if (layout != null) {
						layout.gravity = Gravity.CENTER;
					}
					
				    // 실제 view의 크기를 비율에 맞게 수정
				    if (fVideoRatio > parentRatio) {       
				        previewParams.width = nParentWidth;
				        previewParams.height = (int) (nParentWidth / fVideoRatio);   
				    } else {        
				    	previewParams.height = nParentHeight;
				    	previewParams.width = (int) (nParentHeight * fVideoRatio); 
				    }

					m_objPreview.setLayoutParams(previewParams);
					
					// Once prepared, the bar is reset to zero and the progress runnable is posted.
					// Playback starts if autoplay is on or the interface reports an earlier play,
					// so a reload after an error continues playing.
					isPrepared = true;
					setProgress(0);
					m_ProgressHandler.post(m_ProgressRunnable);
					
					if (m_bAutoPlay || m_MediaInterface.getIsPlayed() ) {
						playerStart();
					}
				}
			});
			
			// I/O 오류로 중단 되었을때 다시 설정
			m_objPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
				
				@Override
				public boolean onError(MediaPlayer mp, int what, int extra) {
					// On an I/O error the same source is loaded again. Returning false makes
					// MediaPlayer call the completion listener, which then does nothing because
					// the reload has set isPrepared back to false.
					if (extra == MediaPlayer.MEDIA_ERROR_IO) {
						setMediaResource(m_strUri);						
					}
					return false;
				}
			});
			
			// Stored only after every step succeeded; if any step throws, the exception is printed
			// and the previous URI stays.
			m_strUri = strUri;
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	/* ----------------------------------------------------
	 * ManageHandler
	 * ---------------------------------------------------- */
	private void setEvent() {
		
		//play 완료시 
		m_objPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer player) {
				// Acts only for a prepared player whose position is past zero: it rewinds, resets
				// bar and icon, sends message 1516 to the event handler and notifies the listener.
				if (isPrepared) {
					if (player.getCurrentPosition() > 0) {
						player.seekTo(0);
						setProgress(0);
						setButtonImageStatus(false);

						mHandler.sendEmptyMessage(1516); 
						if( mAtomExcuteListener != null )
						mAtomExcuteListener.onAtomExcute();
					}
				}
			}
		});
		
		ImageButton mbtnPlayPause = (ImageButton)this.findViewById(R.id.audioplayer_playpause);
		ImageButton mbtnFullScreen = (ImageButton)this.findViewById(R.id.media_fullscreen);
		
		
		
		// Play/pause toggle. A player at position 0 is not paused, so it is started; a playing one
		// is paused; a paused one is resumed.
		mbtnPlayPause.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (StringLib.isEmpty(m_strUri)) return;

				if (!isPaused()) {
					if ( !m_objPlayer.isPlaying() ) { //if video is not playing
						setControlView();
						playerStart();
					} else { // video is playing
						playerPause();
					}
				} else { // video is paused
					setControlView();
					playerStart();
				}
			}
		});
		
		
		// In this path the player is paused but kept alive while the external video view plays the
		// same URI.
		mbtnFullScreen.setOnClickListener(new OnClickListener() {


			@Override
			public void onClick(View v) {
				if (StringLib.isEmpty(m_strUri)) return;

				if(m_objPlayer != null) {
					setButtonImageStatus(false);
					initProgress();
					m_objPlayer.pause();
					m_bIsFullScreen = true;	
				}
				
				m_objIntentMan.openVideoView(m_strUri);

			}
		});
		
		
		// One listener is shared by the preview and this layout; it toggles the bar between GONE
		// and VISIBLE, and only when a control bar was requested.
		OnClickListener onClickListener = new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				if (m_bShowControlBar) {
					int iVisible = (m_objUiLayout.getVisibility() == View.GONE) ? View.VISIBLE : View.GONE;
					m_objUiLayout.setVisibility(iVisible);
				}
			}
			
		};
		
		m_objPreview.setOnClickListener(onClickListener);
		this.setOnClickListener(onClickListener);
		
		
		// Only user drags seek. The runnable's setProgress calls have fromUser false, which
		// prevents a seek feedback loop, and a zero duration blocks seeking before the media is
		// ready.
		m_objProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			
			@Override
			public void onStopTrackingTouch(SeekBar bar) {
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar bar) {
			}
			
			@Override
			public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
				if (StringLib.isEmpty(m_strUri)) return;

				if(fromUser && m_objPlayer.getDuration() != 0) {
					m_objPlayer.seekTo(progress);
					setTimeText(progress, m_objPlayer.getDuration());
				}
				
			}
		});
		
		// Reposts itself every 500 ms while the player plays and stops once it does not.
		// isPostedProgress records whether a repost is pending, so playerStart does not post a
		// second chain.
		m_ProgressRunnable = new Runnable() {
			
			@Override
			public void run() {
				isPostedProgress = false;
				if (m_objPlayer != null && m_objPlayer.isPlaying()) {
					isPostedProgress = true;
					int current = m_objPlayer.getCurrentPosition();
    				setProgress(current);
    				
    				m_ProgressHandler.postDelayed(this, 500);
				}
			}
		};
		
	}


	/////////////////////////////////////////////////////////////////////
	// Media 화면을 만들 경우..

	private void setProgress(int cur) {
		// Uses the duration in ms as the bar maximum. Example: a duration of 185000 and cur 62000
		// show "01:02" and "03:05".
		int max = m_objPlayer.getDuration();
		m_objProgress.setMax(max);
		m_objProgress.setProgress(cur);
		setTimeText(cur, max);
	}
	
	/**
	 * Closes any existing player and classifies m_strUri by case-sensitive suffix, with any "http"
	 * counting as video. It then builds a fresh player; close has already reset m_bMp3 and nulled
	 * the preview, which is why the views are looked up again below.
	 */
	public void createMediaPlayer() {
		if (m_objPlayer != null) {
			this.close();
			if (m_strUri.endsWith(".mp3") || m_strUri.endsWith(".wav") || m_strUri.endsWith(".ogg") || m_strUri.endsWith(".m4a") ||
				m_strUri.endsWith(".aac") || m_strUri.endsWith(".flac") || m_strUri.endsWith(".gsm") || m_strUri.endsWith(".mid") ||
				m_strUri.endsWith(".xmf") || m_strUri.endsWith(".mxmf") || m_strUri.endsWith(".rtttl") || m_strUri.endsWith(".rtx") ||
				m_strUri.endsWith(".ota") || m_strUri.endsWith(".imy")) {
				
				m_bMp3 = true;
			} else if (m_strUri.endsWith(".mp4") || m_strUri.endsWith(".mkv") || m_strUri.endsWith(".3gp") ||
					  m_strUri.endsWith(".webm") || m_strUri.endsWith(".ts") ||
					m_strUri.contains("http")) {
				m_bMp4 = true;
			}
			else {
				m_bMp3 = false;
				m_bMp4 = false;
			}
		}
			
		m_objPlayer = new MediaPlayer();
		// This completion listener holds only until setMediaEvent replaces it after a successful
		// prepare.
		m_objPlayer.setOnCompletionListener( new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer player) {
					mHandler.sendEmptyMessage(1516);
					if (mAtomExcuteListener != null)
						mAtomExcuteListener.onAtomExcute();

			}
		});
		m_objPlayer.setAudioAttributes(new AudioAttributes.Builder()
										.setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build());
		
		m_objPlayer.setOnBufferingUpdateListener(this);
		
		m_objUiLayout = (LinearLayout)m_viewMedia.findViewById(R.id.linearLayout2);
		m_objPreview = (SurfaceView)m_viewMedia.findViewById(R.id.surfaceView);
		// Audio needs no surface, so the holder is fetched and registered only for video, with a
		// fixed 300x200 buffer size; for audio m_objHolder stays null after close.
		if (!m_bMp3) {
			m_objHolder = m_objPreview.getHolder();
			m_objHolder.addCallback(this);
			m_objHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
			m_objHolder.setFixedSize(300, 200);
		}
		
		if (m_bRepeatPlay) {
			m_objPlayer.setLooping(true);
		} else {
			m_objPlayer.setLooping(false);
		}

		if (m_bShowControlBar)
			m_objUiLayout.setVisibility(View.VISIBLE);
		else
			m_objUiLayout.setVisibility(View.GONE);
	}//createMediaPlayer
	
	//Play 컨트롤 화면 표시 설정
	public void setControlView() {
		if (m_objUiLayout != null) {
			if (m_bShowControlBar)
				m_objUiLayout.setVisibility(View.VISIBLE);
			else
				m_objUiLayout.setVisibility(View.GONE);
		}
	}
	
	
	/**
	 * Idempotent: returns at once once prepared. The flag is set before the blocking prepare and
	 * reset if the prepare throws any of the three caught exceptions, so the result tells the
	 * caller whether the player is usable.
	 */
	private boolean setPrepare() {
		if (m_bPrepare) return m_bPrepare;
		m_bPrepare = true;
		try {
			m_objPlayer.prepare();
		} catch (IllegalStateException e) {
			m_bPrepare = false;
		} catch (IOException e) {
			m_bPrepare = false;
		} catch (NullPointerException e) {
			m_bPrepare = false;
		} 
		return m_bPrepare;
	}
	
	/**
	 * MediaPlay 재생시 이벤트 설정
	 * @param uri
	 * @return
	 */
	@SuppressLint("NewApi")
	public boolean loadMediaFile (String uri) {
        // Classifies the URI, rebuilds the player, resolves YouTube links, sets the data source,
        // then prepares and wires events. A URI that is neither audio nor video gets a data source
        // but no prepare, and the method still returns true.
        try {
        	m_strUri = uri;
            if (m_strUri == null) {
            	Log.e("MediaPlayControl", "failed");
            	return false;
            } else { //MP3,MP4 구분짓기
                if (m_strUri.endsWith(".mp3") || m_strUri.endsWith(".wav") || m_strUri.endsWith(".ogg") || m_strUri.endsWith(".m4a") ||
                	m_strUri.endsWith(".aac") || m_strUri.endsWith(".flac") || m_strUri.endsWith(".gsm") || m_strUri.endsWith(".mid") ||
                	m_strUri.endsWith(".xmf") || m_strUri.endsWith(".mxmf") || m_strUri.endsWith(".rtttl") || m_strUri.endsWith(".rtx") ||
                	m_strUri.endsWith(".ota") || m_strUri.endsWith(".imy"))
                	m_bMp3 = true;
                else if (m_strUri.endsWith(".mp4") || m_strUri.endsWith(".mkv") || m_strUri.endsWith(".3gp") ||
                		 m_strUri.endsWith(".webm") || m_strUri.endsWith(".ts") ||
                		 m_strUri.contains("http"))
                	m_bMp4 = true;
                else 
                    m_bMp3 = m_bMp4 = false;
            }
            
            createMediaPlayer();
            
            try {
            	// For audio m_objHolder is null here, and any exception from attaching is only
            	// printed.
            	m_objPlayer.setDisplay(m_objHolder);
            } catch (Exception e) {
            	e.printStackTrace();
            }
            
	        //유투브일때, Setting
            if (m_strUri.contains("youtube") || m_strUri.contains("youtu.be")) {
            	YouTubeDownloader youTubeDownloader = new YouTubeDownloader();
            	m_strUri = youTubeDownloader.GetVideoURL(m_strUri);
            	if (m_strUri.isEmpty()) {
    				m_bMp3 = false;
                    m_bMp4 = false;
            		return false;
            	}
            }

			// A local file under scoped storage is opened through a content Uri from FileLib. If
			// no Uri is available, the method returns false and the new player has no source.
			if (!m_strUri.contains("http") && FileLib.isScopedStorage(new File(m_strUri))) {
				Uri objUri = FileLib.getFileUri(new File(m_strUri), true);
				if (objUri == null) return false;

				this.resetPlayer();
				m_objPlayer.setDataSource(m_Context, objUri);
			} else {
	            this.resetPlayer();
	            m_objPlayer.setDataSource(m_strUri);
			}


            // Audio and video follow the same steps: prepare, look up views, install listeners,
            // reset progress, then autoplay unless m_bIsLoadBitmap is set. If prepare fails, a
            // dialog is shown and the player is released and nulled, so transRestartPlay can
            // rebuild it later.
            if (m_bMp3) { //MP3
                if (this.setPrepare()) {
                	initComponent();
                    setMediaEvent();
                    setButtonEvent();
                    setProgressEvent();
                    this.initProgress();
                    
                    if (!m_objPlayer.isPlaying() && m_bAutoPlay && (!m_bIsLoadBitmap)) {
                    	playerStart();
                        setButtonImageStatus(true);
                        
                        if (m_bHidden) {
                        	m_objUiLayout.setVisibility(View.GONE);
                        }
                        
                    }
                } else {
					MessageDialog.showMessageDialog(getContext().getText(R.string.msg_mediaplaycontrol_1).toString(),getContext().getText(R.string.msg_mediaplaycontrol_2).toString(), 1013, 1071);
					m_objPlayer.release();
					m_objPlayer = null;
                }

            } else if (m_bMp4) { //MP4
                if (this.setPrepare()) {
                	initComponent();
                    setMediaEvent();
                    setButtonEvent();
                    setProgressEvent();
                    this.initProgress();
                    
                    if (!m_objPlayer.isPlaying() && m_bAutoPlay && (!m_bIsLoadBitmap)) {
                    	playerStart();
                        setButtonImageStatus(true);
                        
                        if (m_bHidden) {
                        	m_objUiLayout.setVisibility(View.GONE);
                        }
                        
                    }
                } else {
					MessageDialog.showMessageDialog(getContext().getText(R.string.msg_mediaplaycontrol_1).toString(),getContext().getText(R.string.msg_mediaplaycontrol_2).toString(), 1013, 1071);
					m_objPlayer.release();
					m_objPlayer = null;
                }
            }
            // Cleared even when prepare failed, so a later mediaCreatePlay may auto-start again.
            m_bIsStop = false;

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return false;
        } catch (IllegalStateException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
		// False is returned after a caught exception, for a null URI, an empty YouTube result or
		// a null scoped-storage Uri.
		return true;
	}
	
	//Play 이벤트 세팅 (MediaPlay)
	private void setMediaEvent() {
		//play 완료시 처리
		m_objPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {	
			@Override
			public void onCompletion(MediaPlayer player) {
				player.seekTo(0);
				initProgress();
				setButtonImageStatus(false);
				if (mHandler != null) {
					mHandler.sendEmptyMessage(0);	
				}
			}
		});
		
		// Rebuilds from m_strUri after releasing the failed player. Returning true tells
		// MediaPlayer the error was handled, so no completion callback follows.
		m_objPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer player, int what, int extra) {
				player.reset();
				player.release();
				
				//Preparing 과정을 처음부터 다시 시작한다.
				try {
					loadMediaFile(m_strUri);
					
					return true;
					
				} catch (Exception e) {
					e.printStackTrace();
				}
				return false;
            }
            
        });
		
		m_objPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
			@Override
			public void onSeekComplete(MediaPlayer player) {
			}
		});
		
	}
	
	//Event 설정 부분
	private void setProgressEvent() {
		// Touching the bar first rebuilds a released player through transRestartPlay, so a drag
		// after fullscreen has a player to seek.
		m_objProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				transRestartPlay();
			}
			
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {	
			}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				if (fromUser && m_objPlayer.getDuration() != 0) {
					m_objPlayer.seekTo(progress);
					setTimeText(progress, m_objPlayer.getDuration());
				}
			}
		});
		
		// Bound to the looper of the calling thread; it refreshes bar and labels every 200 ms
		// while playing. The loop ends only when m_objPlayer is null at a tick, and each call of
		// this method starts its own loop.
		Handler handler = new Handler() { //Thread Handler
			@Override
			public void handleMessage(Message msg) {
				int pos = 0;
				int max = 0;
				try {
					if (m_objPlayer != null) {
						if (m_objPlayer.isPlaying()) {
							max = m_objPlayer.getDuration();
							pos = m_objPlayer.getCurrentPosition();
							m_objProgress.setProgress(pos);
							setTimeText(pos, max);
						}
						sendEmptyMessageDelayed(0, 200);
					} 
				} catch (Exception e) {
					Log.e("MediaPlayControl", "Error in MediaPlay HandleMessage, State Error");
				}
			}
		};
		if (m_objPlayer != null)
			handler.sendEmptyMessageDelayed(0, 200);
		
	}

	//Setting ImageButton Event 처리
	private void setButtonEvent() {
		ImageButton mbtnPlayPause = (ImageButton)this.findViewById(R.id.audioplayer_playpause);
		ImageButton mbtnFullScreen = (ImageButton)this.findViewById(R.id.media_fullscreen);
				
		mbtnPlayPause.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Rebuilds first if the player was released, for example by the fullscreen button,
				// before its state is checked.
				transRestartPlay();
				if (!isPaused()) { //if video is not paused
					if ( !m_objPlayer.isPlaying() ) { //if video is not playing
						setControlView();
						playerStart();
						setButtonImageStatus(true);
						
						//MP3
						if (m_strUri.endsWith(".mp3")) m_bMp3 = true;
						else m_bMp3 = false;
						
						// For anything but ".mp3", the control bar is scheduled to become
						// invisible 2.5 s after starting.
						if (!m_bMp3) setUiGONE();
						
					} else { // video is playing
						playerPause();
						setButtonImageStatus(false);
					}
				} else { // video is paused
					// The position is read before start and sought back afterwards, so playback
					// resumes where it was paused.
					int pos = m_objPlayer.getCurrentPosition();
					setControlView();
					playerStart();
					m_objPlayer.seekTo(pos);
					setButtonImageStatus(true);
					
					//MP3
					if (m_strUri.endsWith(".mp3")) m_bMp3 = true;
					else m_bMp3 = false;
					
					if (!m_bMp3) setUiGONE();
					
				}
			}
		});
		// In this path the player is fully released and m_bPrepare cleared before the external
		// view opens. m_bIsFullScreen then makes the next mediaCreatePlay skip attaching the
		// display once.
		mbtnFullScreen.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				
				if(m_objPlayer != null) {
					setButtonImageStatus(false);
					initProgress();
					m_objPlayer.release();
					m_objPlayer = null;
					m_bPrepare = false;
					m_bIsFullScreen = true;	
				}
				m_objIntentMan.openVideoView(m_strUri);
			}
		});
		
		if (m_objPreview != null) {
			// The bar appears only when it is hidden and a control bar is allowed; every other tap
			// hides it.
			m_objPreview.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v) {
					if (!bUiVisible && m_bShowControlBar) {
						m_objUiLayout.setVisibility(View.VISIBLE);
						bUiVisible = true;
					}
					else {
						m_objUiLayout.setVisibility(View.GONE);
						bUiVisible = false;
					}
				}
			});
			
			m_objPreview.setOnTouchListener(m_MediaSurfaceTouchListener);
			
			//시작과 끝 텍스트 위에 있을때..
			m_objPosText.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
						m_objUiLayout.setVisibility(View.VISIBLE);
						bUiVisible = true;
				}
			});
			m_objDurText.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
						m_objUiLayout.setVisibility(View.VISIBLE);
						bUiVisible = true;
				}
			});
		}
	}
	
	//Button Setting (ImageButton)
	public void setButtonImageStatus(boolean isPlaying) {
		ImageButton mbtnPlayPause = (ImageButton)this.findViewById(R.id.audioplayer_playpause);
		if (isPlaying) {
			mbtnPlayPause.setImageResource(R.drawable.media_button_pause);	
		} else {
			mbtnPlayPause.setImageResource(R.drawable.media_button_play);
		}
	}
	
	
	private void initComponent() {
        // Must run before progress or time updates; setTimeText tolerates null labels, but
        // setProgress and initProgress need m_objProgress.
        m_objProgress = (SeekBar)this.findViewById(R.id.audioplayer_progress);
        m_objPosText = (TextView)this.findViewById(R.id.audioplayer_postext);
        m_objDurText = (TextView)this.findViewById(R.id.audioplayer_durtext);
	}
	
	//Progress Init
	private void initProgress() {
		// Skipped until prepared, so the duration is never read from an unprepared player.
		if (m_bPrepare) {
			int max = m_objPlayer.getDuration();
			m_objProgress.setMax(max);
			m_objProgress.setProgress(0);
			setTimeText(0, max);
		}
	}
	
    //PlayTime Setting(Start, End)
    private void setTimeText(int pos, int max) {
    	// Formats ms as two-digit minutes and seconds without an hour field. Example: 3725000 ms
    	// gives 3725 s and "62:05"; 65000 ms gives "01:05".
    	int posSec = pos / 1000, maxSec = max / 1000;
    	String posTime = MessageFormat.format("{0,number,00}:{1,number,00}", posSec / 60, posSec % 60);
    	String maxTime = MessageFormat.format("{0,number,00}:{1,number,00}", maxSec / 60, maxSec % 60);
    	
    	if (m_objPosText != null) m_objPosText.setText(posTime);
    	if (m_objDurText != null) m_objDurText.setText(maxTime);
    }
    
    /**
     * Acts only when the player is null and a URI is known. It rebuilds through loadMediaFile,
     * attaches the display for video, and wires the controls again. Autostart happens only in the
     * already-prepared branch and only with autoplay.
     */
    public void transRestartPlay() {
    	if (m_objPlayer == null && !StringLib.isEmpty(m_strUri)) {
    		this.loadMediaFile(m_strUri);
        	if (!m_bMp3) {
        		try {
        			m_objPlayer.setDisplay(m_objHolder);
        		} catch (IllegalArgumentException e1) {
        			e1.printStackTrace();
        		}
        	}
        	
            if (!m_bPrepare) {
        		this.setPrepare();
                this.initComponent();
                this.setButtonEvent();
                this.setProgressEvent();
                this.initProgress();
                
            } else {
                this.initComponent();
                this.setButtonEvent();
                this.setProgressEvent();
                this.initProgress();
                this.setControlView();
                if (m_bAutoPlay) { //자동 할때..
                	this.playerStart();
                }
            }
            bUiVisible = true;
    	}
    }
  	
	/**
	 * Replaces the duration label with the buffering text and percentage, for example 45 gives the
	 * text followed by "45%", until setTimeText writes the duration again.
	 */
	@Override
	public void onBufferingUpdate(MediaPlayer player, int percent) {
		m_objDurText.setText(getContext().getText(R.string.msg_mediaplaycontrol_3).toString() + percent + "%" );		
	}
	
	//Player release 처리
	public void close() {	
		// A playing player is paused first, then reset and released. If that throws, the fallback
		// releases again and clears the same fields, so the player, holder and preview references
		// always end up null.
		if (m_objPlayer != null ) {
			if (this.getIsPlaying())
				playerPause();

	        try {
				setButtonImageStatus(false);
	        	m_objPlayer.reset();
				m_objPlayer.release();
				m_bMp3 = false;
				m_objPlayer = null;
				m_objHolder = null;
				m_objPreview = null;
				m_bPrepare = false;
				m_bReady = false;
	        } catch (Exception e) {
	        	try {
		        	m_objPlayer.release();	        		
	        	} catch (Exception e2) {
		        	Log.e("MediaPlayControl", "Cannot ReleaseMediaPlay error");
	        	}
	        	m_bMp3 = false;
	        	m_objPlayer = null;
				m_objHolder = null;
				m_objPreview = null;
				m_bPrepare = false;
				m_bReady = false;
				Log.e("MediaPlayControl", "Error on Close");
	        }
		}
	}
	
	/**
	 * A prepared player starts directly. A player that exists but is unprepared goes through
	 * mediaPrepare, and the recursive call then takes the first branch because mediaPrepare sets
	 * m_bPrepare. With no player, transRestartPlay rebuilds one.
	 */
	public void mediaPlay() {
		if(m_strUri == null) {
			Log.e("MPC", "No URI to Play");
			return;
		}
		this.setControlView();
		
		if (m_objPlayer != null && m_bPrepare) {
			try {	
				playerStart();
				setButtonImageStatus(true);
			} catch (IllegalStateException e) {
				Log.e("MediaPlayControl", "StateError on MediaPlay");
				this.close();
				this.loadMediaFile(m_strUri);
				playerStart();
			}
			setUiGONE();
		} else if (m_objPlayer != null) {
        	this.mediaPrepare();
        	
        	setButtonImageStatus(true);
        	setUiGONE();
			
			this.mediaPlay();
		} else { //지금 m_objPlayer가 null이면 다시 시도
			this.transRestartPlay();
		}
	}	
	
	/**
	 * m_bPrepare becomes true whenever mediaCreatePlay returns without throwing, including when it
	 * returned early because m_bReady was set.
	 */
	public void mediaPrepare() {
		if (m_objPlayer != null){
			try {
				this.mediaCreatePlay();
				m_bPrepare = true;						
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Takes the extension by searching for '.' from the fourth-last character. For "clip.mp4" the
	 * search starts at index 4, finds the dot and yields "mp4", which maps to "video/mp4". Every
	 * codec's supported types are then scanned, and a null MIME type matches nothing.
	 */
	private boolean selectCodec(String file) {
	        String extension = file.substring(file.indexOf(".",file.length()-4)+1);
	        String mimeType = MimeTypeMap.
	                getSingleton().getMimeTypeFromExtension(extension);
	        
	        int numCodecs  = MediaCodecList.getCodecCount();
	        for (int i = 0; i < numCodecs; i++) {
	                MediaCodecInfo codecInfo = MediaCodecList.getCodecInfoAt(i);
	                String[] types = codecInfo.getSupportedTypes();
	                for (int j = 0; j < types.length; j++) {

	                if(types[j].equalsIgnoreCase(mimeType)) {
	                                return true;
	                        }
	                        // Besides exact matches, a "video/mp4" lookup also accepts any
	                        // supported type string that contains it.
	                        if("video/mp4".equals(mimeType) && types[j].contains(mimeType)) return true;
	                }
	        }
	        return false;

	}
	
	/**
	 * With no player it rebuilds one and, if not already playing, checks codec support. An
	 * unsupported format only shows a toast, and playback is still started.
	 */
	public void mediaplay2() {
		if (m_objPlayer == null) {
			this.transRestartPlay();
			if (!m_objPlayer.isPlaying()) {
					if (!selectCodec(m_strUri)) {
						m_objPreview.setBackgroundColor(Color.BLACK);
						Toast.makeText(this.getContext(),"현재 파일은 지원하지 않는 동영상 포맷입니다.", Toast.LENGTH_SHORT).show();
					} else {
						m_objPreview.setBackgroundColor(Color.BLACK);	
					}
				playerStart();
				setButtonImageStatus(true);
				if (!m_bMp3) {
					setUiGONE();
				}
			}
		}else {
			playerStart();
			setButtonImageStatus(true);
			if (!m_bMp3) {
				setUiGONE();
			}
		}
	}
	
	//Media seekto
	public void mediaSeekTo() {
		// Starts a stopped player when autoplay is on; otherwise it seeks to 50 ms.
		if (m_objPlayer == null) {
			this.transRestartPlay();
            if (!m_objPlayer.isPlaying() && m_bAutoPlay) {
            	playerStart();
                setButtonImageStatus(true);
                if (!m_bMp3) 
                	setUiGONE();
            } else {
                m_objPlayer.seekTo(50);
            }
		} else if (!m_objPlayer.isPlaying() && m_bAutoPlay) {
			playerStart();
			setButtonImageStatus(true);
			if (!m_bMp3) 
				setUiGONE();
		} else {
			m_objPlayer.seekTo(50);
		}
	}

	//ReadyCheck
	public void set_Ready(boolean bReady) {
		m_bReady = bReady;
	}
	/**
	 * Loads and optionally starts the media once per ready cycle. A hidden control is shown during
	 * the load, and m_bHidden is set back to true because setHidden(false) cleared it; the views
	 * are hidden again below.
	 */
	public void mediaCreatePlay() {
		if (m_bReady) return;
		
		if (m_bHidden) {
			this.setHidden(false);
			m_bHidden = true;
		}
		
        if (!this.loadMediaFile(m_strUri)) return;

        
        //Video
        if ((!m_bMp3) && (!m_bIsFullScreen)) {
            try {
	        	m_objPlayer.setDisplay(m_objHolder);
            } catch (IllegalArgumentException e) {
            	Log.e("MediaPlayControl", "Error on Release VideoSurface");
            } catch (SecurityException e) {
            	Log.e("MediaPlayControl", "Error on Release VideoSurface");
            } catch (IllegalStateException e) {
            	Log.e("MediaPlayControl", "Error on Release VideoSurface");
            } catch (NullPointerException e) {
            	Log.e("MediaPlayControl", "Error on Release VideoSurface");
            }
        }
        else if (m_bIsFullScreen) m_bIsFullScreen = false;
        
        //숨김 상태일 때는 화면도 숨김
        if (m_bHidden) {
	        m_objPreview.setVisibility(View.GONE);
	        m_objUiLayout.setVisibility(View.GONE);
        }
        bUiVisible = true;
        // Auto
        if (m_objPlayer != null && m_bAutoPlay && !m_bIsStop) {
        	setControlView();
        	playerStart();
            setButtonImageStatus(true);
            if (!m_bMp3)
            	setUiGONE();
            
        }
        
        // Reached only after loadMediaFile succeeded, so a failed load lets the next call try
        // again.
        m_bReady = true;
	}
	
	/**
	 * The listener fires only when a playing player was actually paused, while the icon is reset
	 * in every case.
	 */
	public void mediaPause() {
		if (m_objPlayer != null) {
			if (m_objPlayer.isPlaying()) {
				playerPause();
				m_bMp3 = false;
				if (mAtomExcuteListener != null)
					mAtomExcuteListener.onAtomExcute();
			}
		}
		setButtonImageStatus(false);
	}

	/**
	 * After reset the player is idle and needs a new data source before it can play.
	 */
	public void playerReset() {
		if (m_objPlayer != null) {
			m_objPlayer.seekTo(0);
			m_objPlayer.reset();
		}
	}
	
	private Runnable m_ProgressRunnable;
	
	private	Handler m_ProgressHandler = new Handler(); 
	private boolean isPostedProgress = false;

	private IMediaAtomCore m_MediaInterface;
	
	public void setOtherPlayerDisable(){
		m_MediaInterface.setMediaAutoDisable();
	}
	
	//Player Start
	public void playerStart() {
		this.setOtherPlayerDisable();
		m_objPlayer.start();
		m_MediaInterface.setPlayed();
	    setButtonImageStatus(true);
	    if ((!isPostedProgress) && (m_ProgressRunnable != null))
	    	m_ProgressHandler.post(m_ProgressRunnable);
	}
	//Player Stop
	public void playerStop() {
		// Pauses and rewinds instead of calling stop, so the player stays prepared and can start
		// again directly.
		if (m_objPlayer.isPlaying())
			m_objPlayer.pause();
		
		m_objPlayer.seekTo(0);
		setProgress(0);
		m_MediaInterface.setStop();
		setButtonImageStatus(false);
	}
	
	//Player Pause
	public void playerPause() { 
		if (m_objPlayer.isPlaying()) m_objPlayer.pause();
		m_MediaInterface.setFlagPause();
		
		setButtonImageStatus(false);
	}
	
	//Media stop
	public void mediaStop() { 
		// Only a playing player is released. The flags are cleared in every case, and m_bIsStop
		// blocks auto-start in mediaCreatePlay.
		if (this.getIsPlaying()) {
			if (m_objProgress != null)
				m_objProgress.setProgress(0);
			int max = m_objPlayer.getDuration();
			
			setTimeText(0, max);
			playerStop();
			m_objPlayer.release();
			m_objPlayer = null;
		}
		m_bPrepare = false;
		m_bReady = false;
		m_bMp3 = false;
		m_bIsStop = true;
		
		setButtonImageStatus(false);
	}
	
	//Media Restart
	public void mediaRestart() { // restart current video
		if (m_objPlayer != null) {
			setControlView();
			m_objPlayer.seekTo(0);
			playerStart();
			if (mAtomExcuteListener != null)
				mAtomExcuteListener.onAtomExcute();
		} else this.transRestartPlay();
		m_MediaInterface.setRestart();
	}
	
	//isPaused
	public boolean isPaused() {
		// Paused means a player exists, the URI is non-empty, nothing is playing and the position
		// is past 1 ms. A freshly prepared player at 0 is therefore not paused.
		boolean bReturn = false;
		if (m_objPlayer != null) { 
			if (m_strUri != null) {
				if (!m_strUri.isEmpty()) {
					if (!m_objPlayer.isPlaying() && (m_objPlayer.getCurrentPosition() > 1)) 
						bReturn = true;
				}
			}
		}
		return bReturn;
	}
	
	//isPlaying
	public boolean getIsPlaying() {
		// The asynchronous path asks the player directly; the legacy path also requires m_bPrepare
		// and a URI. Any exception from the query is logged and counts as not playing.
		boolean bReturn = false;
		try {
			if(isNew){
				if (m_objPlayer != null) 
					return m_objPlayer.isPlaying();
			}
			if (m_objPlayer != null) {
				if ((m_bPrepare && (m_strUri != null)))
					bReturn = m_objPlayer.isPlaying();
			}
		} catch (Exception e){ Log.e("MediaPlayControl", "Error on Check getisPlaying"); bReturn = false; }
		return bReturn;
	}
		
	//Set MediaClickEvent
	private Handler mHandler;
	public void setEventHandler(Handler h) {
		mHandler = h;
	}
	
	public boolean getIsStop() {
		return m_bIsStop;
	}
	
	public boolean getMP3() {
		return m_bMp3;
	}
	
	public MediaPlayer getPlayer() {
		return m_objPlayer;
	}
	
	public boolean getPlayerNull() {
		return m_objPlayer == null ? true : false;
	}
	
	public boolean isFullScreen() {
		return m_bIsFullScreen;
	}
	
	public void setURL(String uri) {
		this.m_strUri = uri;
	}
	
	public void setStop(boolean stop) {
		this.m_bIsStop = stop;
	}
	
	public void setFullScreen(boolean screen) {
		this.m_bIsFullScreen = screen;
	}
	
	/**
	 * Only clears the field without releasing the player; the next transRestartPlay then builds a
	 * new one.
	 */
	public void mediaNull() {
		this.m_objPlayer = null;
	}
	private OnAtomExcuteListenr mAtomExcuteListener;
	public void setOnAtomExcuteListener(OnAtomExcuteListenr listener){
		this.mAtomExcuteListener = listener;
	}

	/**
	 * Mediaplayer가 준비 되면서, surfaceView와 연동
	 */
	@Override
	 public void surfaceCreated(SurfaceHolder holder) {
        // In the asynchronous path the surface is simply attached. The legacy path attaches and
        // prepares an existing player, or, when none exists, resets the ready flags and lets
        // mediaCreatePlay build one.
        if (isNew) { if (m_objPlayer != null) m_objPlayer.setDisplay(holder); }
        else {
	    	if ((m_objPlayer != null) && (m_objHolder != null)) {
	            m_objPlayer.setDisplay(m_objHolder);
	            
	            // Prepares and wires only a player that is not paused, so returning from the
	            // background does not restart paused media.
	            if (m_strUri != null && !isPaused() && setPrepare()) { //Play
	            	initComponent();
		            setButtonEvent();
		            setProgressEvent();
	            	this.initProgress();
	                if (!m_objPlayer.isPlaying() && m_bAutoPlay) { //자동 할때..
	                	setControlView();
	                	playerStart();
		                setButtonImageStatus(true);
		                setUiGONE();
	                }
	            } else if (!isPaused() && !StringLib.isEmpty(m_strUri)) {
	            	//Error, Close
                    String strMsg1 = getContext().getText(R.string.msg_mediaplaycontrol_1).toString();
                    String strMsg2 = getContext().getText(R.string.msg_mediaplaycontrol_4).toString();
					// When prepare failed for a known URI, the player is closed and ReplayMedia
					// retries mediaPlay after 2.5 s.
					close();
					ReplayMedia();
	            }
	            //Atom Visible 처리..
		        if (m_bHidden) {
			        if (m_objPreview != null) {
				        m_objPreview.setVisibility(View.GONE);
				        m_objUiLayout.setVisibility(View.GONE);
			        }
		        }
		        
	        	//VisuserView Ready Flag
	            m_bIsSurfaceViewReady = true;
	            
	        } else if (m_objPlayer == null) {
	        	//Preview
	        	m_bIsFullScreen = false;
	        	m_bIsSurfaceViewReady = true;
	        	m_bPrepare = false;
	        	m_bReady = false;
	        	this.mediaCreatePlay();//미디어 오픈..
	        	this.invalidate();
	        }
        }
    }

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {	
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		Log.e("/////SurfaceDestroyed","/////SurfaceDestroyed");
		m_bIsSurfaceViewReady = false;
        if (m_objPlayer != null) {
            // Detaches the player so it does not keep rendering into a destroyed surface;
            // surfaceCreated attaches it again.
            m_objPlayer.setDisplay(null);
        }
    }  
	
	/**
	 * 2.5초 후 화면에 보이는 컨트롤 바 숨김
	 */
	public void setUiGONE() {		
		Log.i("MediaPlayControl", " Uri : " + m_strUri);
		// The handler binds to the calling thread's looper, so this must be called from a thread
		// with a looper. The worker thread only sleeps 2500 ms, and even an interrupted sleep
		// still posts the message. INVISIBLE keeps the bar's space in the layout.
		Handler handler = new Handler() { //Thread Handler
			@Override
			public void handleMessage(Message msg) { 
				super.handleMessage(msg);
				if(1 == msg.what) {
					m_objUiLayout.setVisibility(View.INVISIBLE);
					bUiVisible = false;
				}
			}
		};
		
		Thread myThread = new Thread() {
		    @Override
		    public void run() {
		        try {
		            sleep(2500);
		            handler.sendEmptyMessage(1);
		        } catch (Exception e) {
		        	handler.sendEmptyMessage(1);
		        }
		    }
		};
		myThread.start();
	}
	
	/**
	 * 2.5초 후 다시 재생
	 */
	public void ReplayMedia() {		
		Log.i("MediaPlayControl", " Uri : " + m_strUri);
		// Uses the same 2.5 s timer as setUiGONE and then calls mediaPlay on the handler's thread.
		Handler handler = new Handler() { //Thread Handler
			@Override
			public void handleMessage(Message msg) { 
				super.handleMessage(msg);
				if(1 == msg.what) {
					mediaPlay();
				}
			}
		};
		
		Thread myThread = new Thread() {
		    @Override
		    public void run() {
		        try {
		            sleep(2500);
		            handler.sendEmptyMessage(1);
		        } catch (Exception e) {
		        	handler.sendEmptyMessage(1);
		        }
		    }
		};
		myThread.start();
	}
	
	public void set_Progress(double value) {
        // Posts the update to the calling thread's looper. The value is cut to whole ms: for
        // example, 12345.9 becomes 12345 and shows "00:12".
        new android.os.Handler().post(new Runnable() {
            @Override
            public void run() {
                if (m_objPlayer != null) setTimeText((int) value, m_objPlayer.getDuration());    	
                m_objProgress.setProgress((int)value);
            }
        });
	}
}
