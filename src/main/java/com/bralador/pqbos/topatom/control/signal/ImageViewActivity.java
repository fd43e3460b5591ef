/*
 * Lets the user pick one picture from the system camera, the in-app camera, the gallery, the
 * document picker or a signature screen, shows it, and returns a file path to the caller through
 * setResult. onCreate reads the launch extras into mode flags and builds the layout. It then loads
 * a given image, shows several '$'-separated paths as a gallery strip, loads a URI with Glide, or
 * jumps straight to the source named by OPEN_TYPE. Each source starts with startActivityForResult,
 * and onActivityResult maps its request code to a decode, rotate and display step, staging files
 * under .temp/QPM in app storage. Done runs threadSaveImageFile, which gets the output file on a
 * worker thread and replies through a main-thread Handler.
 */
package com.bralador.pqbos.topatom.control.signal;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.location.Address;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.core.graphics.BitmapCompat;
import androidx.documentfile.provider.DocumentFile;

import com.CaldeDex.AppComponent.StringLib;
import com.CaldeDex.AppComponent.TypeX;
import com.CaldeDex.Script.CScriptApp;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bralador.lib.library.FileLib;
import com.bralador.pqandroid.R;
import com.bralador.pqandroid.res.values.StringRes;
import com.bralador.pqbos.library.GeocoderLib;
import com.bralador.pqbos.library.GraphicLib;
import com.bralador.pqbos.library.PermissionLib;
import com.bralador.pqbos.library.UriLib;
import com.bralador.pqbos.model.dialog.AlertDialogEx;
import com.bralador.pqbos.model.dialog.EngineWaitDialog;
import com.bralador.pqbos.model.dialog.MessageDialog;
import com.bralador.pqbos.phone.camera.CameraActivity;
import com.bralador.pqbos.topatom.control.signature.SignatureActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.Locale;

public class ImageViewActivity extends Activity implements AdapterView.OnItemSelectedListener
{
    private ViewTouchImage m_objTouchImageView; // Touch 가능한 ImageView
    private ImageAreaView m_objImageView; // 이미지에 그림을 그릴수있도록 한 ImageView

    /**
     * When true, onPrepareOptionsMenu shows menu group 1, the select item. Gallery mode clears it.
     */
    private boolean m_bFileSaveMode = false;
    /**
     * Shows menu group 0, the camera, gallery, file and signature items. It is cleared in gallery
     * mode and for any OPEN_TYPE above 1.
     */
    private boolean m_bSelectMode = false;
    /**
     * Shows menu group 2, the save item. Opening any image sets it. threadSaveImageFile clears it
     * when the sizes match, and updateImageView reads it below API 28 to choose ORIGIN_NAME.
     */
    private boolean m_bSelectRegion = false;
    /**
     * Shows menu group 3, the delete item. Each successful open in onActivityResult clears it.
     */
    private boolean m_bCanDelete = false;
    private boolean m_bIsInputRowDialog = false;
    /**
     * onCreate enters gallery mode only while this is true. Every decoded pick in onActivityResult
     * sets it false.
     */
    private boolean m_bOpenOnce = true;
    /**
     * When true, onCreateOptionsMenu adds only the close item.
     */
    private boolean m_bReadOnly = false;

    /**
     * SCAN_WIDTH and SCAN_HEIGHT give the aspect ratio passed to ImageAreaView. The default of 1
     * and 1 gives a ratio of 1.0.
     */
    private int m_nScanWidth = 1;
    private int m_nScanHeight = 1;
    private int m_nRowPos = -1; // Row가 선택된 상태에서 화면이 리로드될때 전달될 위치값
    private int m_nHeight = 0;

    private int m_nWidth = 0;
    /**
     * True when FILE_PATH held several '$'-separated paths, which switches the layout to the
     * gallery strip.
     */
    private boolean m_nGallery = false;
    private String m_strOpenFile; // Open할 File Path Name
    private String m_strSaveFile; // 변경된 Image File Path Name
    private String m_strOriginFile; // 변경된 Image Real Origin File Path Name
    private String m_strVarName; // 현 Image에 해당하는 Var명
    private byte[] m_arNewBytes; // 새로운 내용을 가지고 있을 Byte Array
    /**
     * Paths shown by the gallery strip. Without gallery mode it holds one temp path.
     */
    private String[] m_arThumbIds;
    TextView textCancel;
    TextView textDone;
    /**
     * Timestamp shared between launching a source and handling its result. It names
     * CameraApp<T>.jpeg and the fallback name 'image<T>'.
     */
    private long savetimemiliis=0;
    private EngineWaitDialog m_progressDailog;
    /**
     * 3 decodes at full size. 0, 1 and 2 pick pixel caps in compressBitmapSet, and any other value
     * uses the 4000000 cap.
     */
    private int compressMode=3;

    /**
     * If set, Glide loads this URI and no other source is used.
     */
    private String m_strSmartMessengerUri;

    /**
     * Passed with the path in setImage(String), then reset to null, so it applies to one call
     * only.
     */
    private Uri m_ImageUri = null;
    /**
     * Set by openCameraActivityEx and never reset in this file. onRequestPermissionsResult reads
     * it to choose which camera to reopen after a grant.
     */
    private boolean isCamApp=false;
    /**
     * Content type of the last URI a source returned. It gives the staged file's extension and the
     * re-encode format through getMimeType.
     */
    private String mimeType;

    /**
     * OPEN_TYPE as received. It chooses the visible menu groups 4 to 7 and, at 7, the in-app
     * camera.
     */
    private int m_nOpenType=0;
    /**
     * Forwarded unchanged to getSaveImageFile when the edit is saved.
     */
    private boolean m_bIsPictureAtom=false;

    /**
     * The flags are read before initLayout because the layout uses m_nGallery, m_nRowPos and the
     * scan size while it builds its views. The image is loaded only after initLayout and
     * setEventHandler have created and wired the views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The theme is set here, before initLayout calls setContentView, so the inflated views use
        // it.
        initActionBer();

        byte[] arInitBytes = null;
        int nOpenType = 0;

        // The timestamp gives each launch its own temp name. Gallery mode replaces this array.
        m_arThumbIds = new String[1];
        m_arThumbIds[0] = FileLib.getDeployPath() + "/.temp/scan_tempimage" + System.currentTimeMillis() + ".jpeg";

        // Get the bundle
        Bundle extras = getIntent().getExtras();
        if (null != extras)
        {
            // Missing booleans read as false and missing ints as 0. A caller that omits SCROLL_POS
            // therefore gets 0, not the -1 that later code treats as 'no row'.
            m_bFileSaveMode = extras.getBoolean("FILE_SAVE_MODE");
            m_bSelectMode = extras.getBoolean("SELECT_MODE");
            m_bCanDelete = extras.getBoolean("DELETE_MODE");

            m_strVarName = extras.getString("SCAN_VAR");
            m_nScanWidth = extras.getInt("SCAN_WIDTH");
            m_nScanHeight = extras.getInt("SCAN_HEIGHT");
            m_nRowPos = extras.getInt("SCROLL_POS");
            m_bIsInputRowDialog = extras.getBoolean("INPUTROW_DIALOG");
            // The default of 3 makes compressBitmapSet decode at full size.
            compressMode=extras.getInt("COMPRESS_MODE",3);
            m_strSmartMessengerUri = extras.getString("SMARTMESSENGER_URI");
            m_bIsPictureAtom = extras.getBoolean("IS_PICTUREATOM");

            // 이미지를 스택으로 갤러리 형태로 표시하고 싶은 경우 Open Image 에 $ 로 구분되는 다중 이미지를 넘겨준다.
            // 여기에서는 중복으로 하지 않도록 Open 시 한번만 갤러리 모드로 동작
            if( m_bOpenOnce && !StringLib.isEmpty(m_strOpenFile = extras.getString("FILE_PATH")) )
            {
                // The split uses "[$]" because '$' on its own is a regex anchor. Example:
                // 'a.jpg$b.jpg' gives two entries. A single path keeps the default array and is
                // shown directly.
                if( -1 != m_strOpenFile.indexOf("$") )
                {
                    m_nGallery = true;
                    m_arThumbIds = m_strOpenFile.split("[$]");

                    // 갤러리 모드에서는 다른 모드들은 무시 합니다
                    m_bSelectMode     = false;
                    m_bFileSaveMode   = false;
                    m_bSelectRegion   = false;
                    m_bCanDelete      = false;
                }
            }

            // OPEN_TYPE 2 and above hides menu group 0, because each of these types has its own
            // group among 4 to 7.
            nOpenType = extras.getInt("OPEN_TYPE");
            if( 1 < nOpenType ) {
                m_bSelectMode   = false;
            }
            m_nOpenType = nOpenType;

            // Read Only
            m_bReadOnly = extras.getBoolean("READ_TYPE");
        }

        initLayout();
        setEventHandler();

        // m_strOpenFile can only be set from extras, so extras is not null inside this block.
        if( !StringLib.isEmpty(m_strOpenFile) )
        {
            byte[] byteArray = extras.getByteArray("FILE_BYTES");
            byteArray = TypeX.convert(byte[].class, byteArray);
            arInitBytes = byteArray;
        }

        // A SMARTMESSENGER_URI takes precedence: Glide fits it to center in the touch viewer, and
        // neither the file path nor openDirect runs.
        if(!StringLib.isEmpty(m_strSmartMessengerUri)) {
            Glide.with(this)
                .load(m_strSmartMessengerUri)
                .apply(new RequestOptions().fitCenter())
                .into(m_objTouchImageView);

        } else {
            // With nothing to open, the source comes from OPEN_TYPE. In gallery mode nothing is
            // shown here, and display is left to the strip's selection callback.
            if(StringLib.isEmpty(m_strOpenFile)) {
                openDirect(nOpenType);
            } else {
                if( !m_nGallery )
                {
                    // 갤러리 모드가 아니라면 가운데 보여 줌
                    initImage(arInitBytes);
                }
            }
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    /**
     * Drops the held image bytes and lets the drawing view free its own resources before the
     * activity is destroyed.
     */
    @Override
    protected void onDestroy()
    {
        m_arNewBytes = null;

        if (m_objImageView != null)
            m_objImageView.onDestroyProc();

        super.onDestroy();
    }

    /**
     * Holo light theme with a dark action bar, shown with an empty title and no home icon or up
     * arrow.
     */
    private void initActionBer()
    {
        setTheme(android.R.style.Theme_Holo_Light_DarkActionBar);
        if (getActionBar() != null)
        {
            getActionBar().show();
            getActionBar().setTitle("");
            getActionBar().setDisplayHomeAsUpEnabled(false);
            getActionBar().setDisplayShowHomeEnabled(false);
        }
    }

    /*
     *  Open Type에 따라 카메라, 앨범, 통합, 서명 화면으로 바로 전환
     * */
    private void openDirect(final int nType)
    {
        // ImageView가 그려진 후 실행
        m_objImageView.post(new Runnable()
        {
            @Override
            public void run()
            {
                // Below 2 opens the menu. 2 launches the system camera, 3 the document picker, 4
                // the signature screen, 6 the gallery picker and 7 the in-app camera. 5 and values
                // above 7 do nothing.
                if (nType < 2)
                    showDelayContextMenu();
                else if (nType == 2)
                    openCameraActivityEx();
                else if (nType == 3)
                    showGalleryFileSelect();
                else if (nType == 4)
                    showSignatureDraw();
                else if (nType == 6)
                    showGallerySelect();
                else if (nType == 7)
                    openCameraActivity();
            }
        });
    }

    /**
     * Launches the system camera under request 15, with EXTRA_OUTPUT pointing at a new empty file,
     * so the photo is read back from a known path and not from the result intent. Without camera
     * permission it only asks for it, and isCamApp brings the grant back here.
     */
    private void openCameraActivityEx()
    {
        isCamApp=true;
        if (!PermissionLib.CheckPermission(1))
        {
            PermissionLib.getPermission(1);
        }
        else
        {

            Bundle extras = getIntent().getExtras();

            File imageDirectory = null;
            File image = null;
            Uri tempuri = null;
            Intent camintent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
            // Kept in a field because onActivityResult rebuilds the CameraApp<T>.jpeg name from
            // this same value.
            savetimemiliis = System.currentTimeMillis();
            String getfileloc = getFileStreamPath("Android").getPath();
            if (extras.getString("SCAN_VAR") == null)
            {
                if (extras.getInt("SCROLL_POS") == -1)
                {
                    // Example: with no SCAN_VAR, SCROLL_POS -1 and time T, the file is
                    // <files>/Android/.temp/QPM/image<T>/CameraApp<T>.jpeg.
                    getfileloc = getfileloc + "/.temp/QPM/image" + savetimemiliis + "/CameraApp" + savetimemiliis + ".jpeg";
                }
                else
                {
                    getfileloc = getfileloc + "/.temp/QPM/image" + savetimemiliis + "(" + extras.getInt("SCROLL_POS") + ")" + "/CameraApp" + savetimemiliis + ".jpeg";
                }
            }
            else
            {
                if(extras.getInt("SCROLL_POS")==-1) {
                    getfileloc = getfileloc + "/.temp/QPM/" + extras.getString("SCAN_VAR") + "/CameraApp" + savetimemiliis + ".jpeg";
                }
                else {
                    // Example: SCAN_VAR 'photo' and SCROLL_POS 2 give
                    // .../.temp/QPM/photo(2)/CameraApp<T>.jpeg, one folder per variable and row.
                    getfileloc = getfileloc + "/.temp/QPM/" + extras.getString("SCAN_VAR") + "(" + extras.getInt("SCROLL_POS") + ")" + "/CameraApp" + savetimemiliis + ".jpeg";
                }
            }
            imageDirectory = new File(getfileloc);
            // The path is compared in canonical form, so a SCAN_VAR whose '..' segments lead
            // outside .temp/QPM stops the launch before any folder is created.
            if (!isInsideFolder(new File(getFileStreamPath("Android").getPath() + "/.temp/QPM"), imageDirectory))
            {
                return;
            }
            // imageDirectory is the target file itself. Its parent is the folder created here.
            image = new File(imageDirectory.getParent());

            if (!image.exists())
            {
                image.mkdirs();
            }

            try
            {
                // Under scoped storage the empty file is made through a DocumentFile and its URI
                // comes from FileLib. A null DocumentFile ends the method without launching
                // anything.
                if(FileLib.isScopedStorage(imageDirectory))
                {
                    final DocumentFile docFile = FileLib.getDocumentFile(imageDirectory, false);
                    if(docFile == null)
                        return;

                    // The name given is the part after the last '/', for example
                    // CameraApp<T>.jpeg, with a wildcard MIME type.
                    docFile.createFile("*/*", imageDirectory.getPath().substring(imageDirectory.getPath().lastIndexOf("/")+1));
                    tempuri = FileLib.getFileUri(imageDirectory, true);
                }
                else
                {
                    imageDirectory.createNewFile();
                    if(FileLib.isScopedStorage(imageDirectory))
                    {
                        tempuri = FileLib.getFileUri(imageDirectory, true);
                    }
                    else
                    {
                        // Outside scoped storage the camera app receives a content URI from this
                        // app's '<package>.fileprovider' authority, because another app writes to
                        // it.
                        tempuri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".fileprovider", imageDirectory);
                    }
                }
            } catch (IOException e)
            {
                // If the file cannot be created, the method returns quietly and no camera is
                // launched.
                return;
            }
            camintent.putExtra(MediaStore.EXTRA_OUTPUT, tempuri);
            startActivityForResult(camintent, 15);
        }
    }

    /**
     * Must run after initLayout, because it uses the views that initLayout finds and creates.
     */
    protected void setEventHandler()
    {
        if (textCancel != null)
        {
            // Cancel stays hidden while nothing is open. onActivityResult shows it again once a
            // source returns.
            if( StringLib.isEmpty(m_strOpenFile) )
            {
                textCancel.setVisibility(View.INVISIBLE);
            }
            textCancel.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    ImageViewActivity.this.finish();
                }
            });
        }

        if (textDone != null)
        {
            // Done always starts hidden. It becomes visible only after a source returns a result
            // that is not cancelled.
            textDone.setVisibility(View.INVISIBLE);
            textDone.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    selectClose();
                }
            });
        }
        if (m_objImageView != null)
        {
            // Returning false leaves the long press unconsumed, so normal handling still runs. The
            // touch viewer does the same below.
            m_objImageView.setOnLongClickListener(new View.OnLongClickListener()
            {
                @Override
                public boolean onLongClick(View v)
                {
                    return false;
                }
            });

            m_objImageView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // 새로 생성된 이미지 또는 갤러리에서 Open한 이미지가 있다면 메뉴 표시 Skip
                    if (!(m_arNewBytes == null && StringLib.isEmpty(m_strOpenFile)))
                        return;

                    showMenuPopup();
                }
            });
        }

        if (m_objTouchImageView != null)
        {
            m_objTouchImageView.setOnLongClickListener(new View.OnLongClickListener()
            {
                @Override
                public boolean onLongClick(View v)
                {
                    return false;
                }
            });

            m_objTouchImageView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // 새로 생성된 이미지 또는 갤러리에서 Open한 이미지가 있다면 메뉴 표시 Skip
                    if (!(m_arNewBytes == null && StringLib.isEmpty(m_strOpenFile)))
                        return;

                    showMenuPopup();
                }
            });
        }
    }

    /**
     * Posts showMenuPopup to the main thread 150 ms later. It is used on launch and when a source
     * returns with no usable result.
     */
    protected void showDelayContextMenu()
    {
        Handler mHandler = new Handler();

        mHandler.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                showMenuPopup();
            }
        }, 150);
    }

    private void initLayout()
    {
        setContentView(R.layout.image_gallery_activity);

        LinearLayout objParent = (LinearLayout) findViewById(R.id.Layout01);
        // Bottom padding of 60 dp, converted to pixels as density dpi / 160 * 60. At 480 dpi that
        // is 180 px.
        objParent.setPadding(0, 0, 0,(int) ((GraphicLib.s_fdensityDpi / 160f) * 60));

        textCancel = (TextView)findViewById(R.id.imageActivityCancel);
        textDone = (TextView)findViewById(R.id.imageActivityDone);

        // Dynamically populate the view
        // Image Display (Before Change)
        m_objImageView = new ImageAreaView(this, (float) m_nScanWidth / (float) m_nScanHeight);
        // The ratio above uses float division. Extras that omit SCAN_WIDTH or SCAN_HEIGHT read 0,
        // which gives NaN or Infinity instead of an exception.
        m_objImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        objParent.addView(m_objImageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Starts hidden. setImage(String) and setImage(Bitmap, String) show it and hide the touch
        // viewer.
        m_objImageView.setVisibility(View.GONE);

        // Image Display (After Change) - Touch Support Viewer
        WindowManager wm = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        // Screen size in pixels, read through the older Display getters.
        m_nHeight = display.getHeight();
        m_nWidth = display.getWidth();

        m_objTouchImageView = new ViewTouchImage(this);
        objParent.addView(m_objTouchImageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        Gallery gallery = (Gallery) findViewById(R.id.Gallery01);
        if( m_nGallery )
        {
            gallery.setAdapter(new ImageAdapter(this));
            gallery.setOnItemSelectedListener(this);
            // Restores the row position the caller passed in SCROLL_POS, unless it is -1.
            if( -1 != m_nRowPos )
                gallery.setSelection(m_nRowPos);
        }
        else {
            // Without gallery mode the strip is removed. The image area's params are replaced by
            // zero-margin RelativeLayout params, so no space is left for the strip.
            gallery.setVisibility(View.GONE);

            ViewGroup.MarginLayoutParams marginParams = new ViewGroup.MarginLayoutParams(objParent.getLayoutParams());
            marginParams.setMargins(0, 0, 0, 0);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(marginParams);
            objParent.setLayoutParams(layoutParams);
        }

        m_objTouchImageView.setOnClickListener(
                new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        if (m_bFileSaveMode)
                            saveProc();
                    }
                });
    }

    /*************************************************************************
     *  Event Handler
     *************************************************************************/

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
    {
        // Shows the chosen strip entry in the touch viewer. Positions index m_arThumbIds directly,
        // because the adapter uses the position as both item and id.
        setTouchImage( m_arThumbIds[position] );
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) { }

    /**
     * Feeds the gallery strip from m_arThumbIds. It reads the array on each call, so the count
     * follows whatever array is current.
     */
    public class ImageAdapter extends BaseAdapter
    {
        private Context mContext;

        public ImageAdapter(Context c)
        {
            mContext = c;
        }

        @Override
        public int getCount()
        {
            return m_arThumbIds.length;
        }

        @Override
        public Object getItem(int position)
        {
            return position;
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            ImageView imageView = new ImageView(mContext);

            imageView.setImageURI(setThumbImage( m_arThumbIds[position] ) );
            imageView.setAdjustViewBounds(true);
            imageView.setLayoutParams(new Gallery.LayoutParams(160, 120));

            return imageView;
        }
    }

    private Uri setThumbImage(String strPathName)
    {
        File mFile = new File( strPathName );
        return Uri.fromFile(mFile);
    }

    /**
     * Bytes from the intent take precedence over the path. With neither, nothing is shown.
     */
    private void initImage(byte[] arInitBytes)
    {
        if (arInitBytes != null)
            setImage(arInitBytes);
        else if (!StringLib.isEmpty(m_strOpenFile))
        {
            setTouchImage( m_strOpenFile );
        }
    }

    private void setTouchImage( String strImageName )
    {
        try
        {
            Uri srcUri = null;
            File file = new File(strImageName);
            if(FileLib.isScopedStorage(file))
            {
                srcUri = FileLib.getFileUri(file, true);
            }
            else
            {
                srcUri = Uri.fromFile(file);
            }
            // This will load the image to a bitmap
            Bitmap bitmap = compressBitmapSet(srcUri);

            String aftercompresspath = srcUri.getPath();

            // EXIF is read from the path, not the URI. A missing tag gives ORIENTATION_UNDEFINED,
            // which falls to the default case with no rotation.
            ExifInterface ei = new ExifInterface(strImageName);
            int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION,ExifInterface.ORIENTATION_UNDEFINED);

            // A failed decode returns here, after EXIF was read, so an unreadable file leaves the
            // viewer as it was.
            if(bitmap == null) {
                return;
            }

            switch (orientation)
            {

                case ExifInterface.ORIENTATION_ROTATE_90:
                    // Example: a photo stored as 4000x3000 with tag ROTATE_90 becomes 3000x4000.
                    bitmap = rotate(bitmap,90);
                    break;

                case ExifInterface.ORIENTATION_ROTATE_180:
                    bitmap = rotate(bitmap,180);
                    break;

                case ExifInterface.ORIENTATION_ROTATE_270:
                    bitmap = rotate(bitmap,270);
                    break;

                case ExifInterface.ORIENTATION_NORMAL:
                default:
                    break;
            }

            if( null != bitmap )
            {
                m_objTouchImageView.setImageBitmap( bitmap );
                m_objTouchImageView.setEnableArea(true);
            }
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        catch ( Exception e )
        {
            e.printStackTrace();
        }
    }

    /**
     * Shows a file in the drawing view and hides the touch viewer. m_ImageUri goes with it and is
     * then cleared.
     */
    private void setImage( String suri )
    {
        m_objImageView.setImage( suri, m_ImageUri );
        m_objImageView.setVisibility(View.VISIBLE);
        m_objTouchImageView.setVisibility(View.GONE);

        m_ImageUri = null;
    }

    /**
     * Same swap as above with an already decoded bitmap. suri is the staged file path the drawing
     * view keeps with it.
     */
    private void setImage(Bitmap bitmap,String suri )
    {
        m_objImageView.setImage( suri, bitmap);
        m_objImageView.setVisibility(View.VISIBLE);
        m_objTouchImageView.setVisibility(View.GONE);

        m_ImageUri = null;
    }

    /**
     * Keeps the bytes as the current image and gives them to the drawing view. It also decodes
     * them for the touch viewer. Visibility is not changed, so the touch viewer from initLayout
     * stays in front. A decode failure is only logged.
     */
    private void setImage(byte[] arInit)
    {
        m_arNewBytes = arInit;
        m_objImageView.setImage( arInit );

        try
        {
            Bitmap bitmap = BitmapFactory.decodeByteArray(arInit, 0, arInit.length);
            m_objTouchImageView.setImageBitmap(bitmap);
        }
        catch ( Exception e)
        {
            Log.d("setImage", e.getMessage());
        }

    }

    /**
     * Asks for confirmation. OK opens the file chooser in ImageSave mode under request 11, and
     * onActivityResult passes the chosen SELECT_PATH to saveImage.
     */
    private void saveProc()
    {
        AlertDialogEx.Builder objDlg = new AlertDialogEx.Builder(this);

        objDlg.setTitle(getText(R.string.msg_imageviewactivity_1).toString());
        objDlg.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.dismiss();
                showFileSelectForSave();
            }
        });
        objDlg.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.dismiss();
            }
        });
        objDlg.show();
    }

    private void showFileSelectForSave()
    {
        Intent objIntent = new Intent(this, FileSelectActivity.class);
        objIntent.putExtra("SELECT_MODE", "ImageSave");

        startActivityForResult(objIntent, 11);
    }

    /**
     * File chooser in ImageSelectScan mode under request 12. onActivityResult opens the
     * SELECT_PATH it returns, if that is an existing file.
     */
    private void showFileSelectForOpen()
    {
        Intent objIntent = new Intent(this, FileSelectActivity.class);
        objIntent.putExtra("SELECT_MODE", "ImageSelectScan");

        startActivityForResult(objIntent, 12);
    }

    /**
     * System document picker limited to openable images, under request 16. The returned URI is
     * decoded with no orientation check.
     */
    private void showGalleryFileSelect()
    {
        Intent objIntent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        objIntent.addCategory(Intent.CATEGORY_OPENABLE);
        objIntent.setType("image/*");

        startActivityForResult(objIntent, 16);
    }
    /**
     * Gallery pick under request 29. The timestamp becomes the fallback name 'image<T>' when
     * getPath finds no file name with an extension.
     */
    private void showGallerySelect()
    {
        Intent objIntent = new Intent(Intent.ACTION_PICK);
        objIntent.setType("image/*");

        savetimemiliis = System.currentTimeMillis();
        startActivityForResult(objIntent, 29);
    }

    /**
     * Signature screen under request 17. Its IMAGE_FILE goes back to the caller at once, without
     * being shown here.
     */
    private void showSignatureDraw()
    {
        Intent objIntent = new Intent(this, SignatureActivity.class);
        startActivityForResult(objIntent, 17);
    }

    /**
     * Handles only request 1000. After a full grant it repeats the camera path that isCamApp
     * names. A denial shows a toast and closes the activity, so the caller gets no result.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 1000)
        {
            // An empty result is a request that was cancelled, not a grant.
            boolean bAllGranted = grantResults.length > 0;

            // 요청한 권한의 요청의 결과가 모두 허가로 되었는지 반복문을 통해 확인
            for (int nIndex = 0; nIndex < grantResults.length; ++nIndex)
            {
                if(PackageManager.PERMISSION_GRANTED != grantResults[nIndex])
                {
                    bAllGranted = false;
                }
            }

            if(bAllGranted)
            {
                if(isCamApp)
                {
                    openCameraActivityEx();
                }
                else
                {
                    openCameraActivity();
                }
            }
            else
            {
                Toast.makeText(this, R.string.msg_action_5, Toast.LENGTH_SHORT).show();

                // 권한이 없기 때문에 화면 종료
                finish();
            }
        }
    }

    private String base_imagepath = null;
    private String base_imagename = null;
    /**
     * Fills base_imagepath and base_imagename for a returned URI. It tries the MediaStore DATA
     * column first, then the URI's own path, then a UriLib conversion for '/document/' URIs. A
     * failed query is printed and the fallbacks still run.
     */
    public void getPath(Uri uri)
    {
        String[] projection = {MediaStore.MediaColumns.DATA};
        // managedQuery ties the cursor to the activity's lifecycle. A null cursor throws inside
        // the try below and leads to the fallbacks.
        Cursor cursor =  managedQuery(uri, projection, null, null, null);
        startManagingCursor(cursor);

        try
        {
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
            cursor.moveToFirst();
            base_imagepath= cursor.getString(column_index);

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // Only URIs whose path lacks '/document/' use their path directly. Document URIs are
        // converted through UriLib.
        if(base_imagepath == null && !uri.getPath().contains("/document/"))
        {
            base_imagepath = uri.getPath();
        }
        else if(base_imagepath == null && uri.getPath().contains("/document/"))
        {
            Uri USE = UriLib.convertImageUriToFile_aboveKitkat(uri, this);

            base_imagepath = String.valueOf(USE);
        }

        File base_image = new File(base_imagepath);
        String nameonlyfile = base_image.getName();

        // Example: '/storage/DCIM/IMG_01.jpg' gives base_imagename 'IMG_01'. A name without a dot
        // is retried through UriLib, and if that also has no dot the name becomes 'image' plus
        // savetimemiliis.
        int pos = nameonlyfile.lastIndexOf(".");
        if(pos==-1)
        {
            Uri USE = UriLib.convertImageUriToFile_aboveKitkat(uri, this);

            base_imagepath = String.valueOf(USE);
            File temp = new File(base_imagepath);
            nameonlyfile = temp.getName();
            pos=nameonlyfile.lastIndexOf(".");
            if(pos==-1)
            {
                base_imagename = "image" + savetimemiliis;
            }
            else
            {
                base_imagename  = temp.getName().substring(0,pos);
            }
        }
        else
        {
            base_imagename  = base_image.getName().substring(0,pos);
        }
    }

    /**
     * Example: 'image/png' gives 'PNG', and 'image/jpeg' or a null type gives 'JPEG'. Locale.ROOT
     * keeps the upper-casing the same in every device locale. The result is used both as a file
     * extension and as a Bitmap.CompressFormat name.
     */
    public String getMimeType()
    {
        String mmtype = null;
        if(mimeType == null)
        {
            mmtype = "JPEG";
        }
        else
        {
            mmtype = mimeType.replace("image/","").toUpperCase(Locale.ROOT);
        }

        return mmtype;
    }
    /**
     * The last request code seen. compressBitmapSet reads it through getRequestCode to choose the
     * file it reads EXIF from.
     */
    private int mRequestCode;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Stored before any decoding, so compressBitmapSet sees the code of this result.
        mRequestCode = requestCode;
        // Request 60 returns a folder tree URI, so it is kept out of the file-name and MIME
        // lookup.
        if(data != null&&requestCode!=60)
        {
            if(data.getData()!=null) {
                getPath(data.getData());
                mimeType = getContentResolver().getType(data.getData());
            }
        }
        String firstloc = null;
        File imageDirectory=null;
        Bundle extras = getIntent().getExtras();
        String getfileloc = getFileStreamPath("Android").getPath();
        File tempBase = new File(getfileloc + "/.temp/QPM");
        // Builds the staging folder and file per SCAN_VAR and SCROLL_POS, like
        // openCameraActivityEx. A returned URI names the file after its source, for example
        // '.../QPM/photo(2)/IMG_01.PNG'. Codes 13 and 15 use CameraApp<T>.jpeg, and other codes
        // leave the file null.
        if(extras.getInt("SCROLL_POS") != -1)
        {
            firstloc = getfileloc+"/.temp/QPM/"+extras.getString("SCAN_VAR")+"("+extras.getInt("SCROLL_POS")+")";

            if (data != null&&data.getData()!=null)
            {
                getfileloc=getfileloc+"/.temp/QPM/"+extras.getString("SCAN_VAR")+"("+extras.getInt("SCROLL_POS")+")"+"/"+base_imagename+"."+getMimeType();
            }
            else
            {
                if(requestCode == 13 || requestCode == 15)
                {
                    getfileloc=getfileloc+"/.temp/QPM/"+extras.getString("SCAN_VAR")+"("+extras.getInt("SCROLL_POS")+")"+"/CameraApp"+savetimemiliis+".jpeg";
                }
                else
                {
                    getfileloc=null;
                }
            }
        }
        else
        {
            firstloc = getfileloc+"/.temp/QPM/"+extras.getString("SCAN_VAR");
            if (data != null&&data.getData()!=null)
            {
                getfileloc=getfileloc+"/.temp/QPM/"+extras.getString("SCAN_VAR")+"/"+base_imagename+"."+getMimeType();

            }
            else
            {
                if(requestCode == 13 || requestCode == 15)
                {
                    getfileloc=getfileloc+"/.temp/QPM/"+extras.getString("SCAN_VAR")+"/CameraApp"+savetimemiliis+".jpeg";
                }
                else
                {
                    getfileloc=null;
                }
            }
        }

        imageDirectory = new File(firstloc);

        // The folder, and the file when one was built, must resolve inside .temp/QPM. Otherwise
        // the activity closes with no result.
        if (!isInsideFolder(tempBase, imageDirectory)
                || (getfileloc != null && !isInsideFolder(tempBase, new File(getfileloc))))
        {
            ImageViewActivity.this.finish();
            return;
        }

        if (!imageDirectory.exists())
        {
            imageDirectory.mkdirs();
        }

        // A cancelled source closes the activity. Request 60 is the exception and falls through to
        // the checks below.
        if (resultCode == RESULT_CANCELED && requestCode != 60)
        {
            ImageViewActivity.this.finish();
            return;
        }
        else
        {
            // Any other result shows cancel and done, which setEventHandler had hidden.
            if (textCancel != null)
                textCancel.setVisibility(View.VISIBLE);

            if (textDone != null)
                textDone.setVisibility(View.VISIBLE);
        }

        // An OK result that carries an intent is handled in this block. Otherwise codes 13, 12 and
        // 16 reopen the menu, 15 reads the captured file from its path, and 29 reports failure.
        if (resultCode == RESULT_OK && data != null)
        {

            Bundle objBundle = data.getExtras();
            // Results that carry extras are sorted by code. Request 16 is left out because the
            // document picker's result is handled from its URI alone.
            if (objBundle != null && requestCode != 16)
            {
                // The chosen file is opened only if it exists and is not a folder. Deletion is
                // then hidden.
                if( requestCode == 12 )
                {
                    String strSelectFile = objBundle.getString("SELECT_PATH");
                    m_bCanDelete = false;
                    m_bSelectRegion = true;       // 파일 Open은 영역을 선택한 것으로 간주하고 진행
                    openImage(strSelectFile);
                    if (m_objImageView != null)
                        m_objImageView.setEnableArea(true);
                }
                else if( requestCode == 11 )
                    saveImage(objBundle.getString("SELECT_PATH"));
                else if(requestCode == 13)
                {
                    String strSelectFile = objBundle.getString("CAMERA_FILE");
                    if(!StringLib.isEmpty(strSelectFile))
                    {
                        // DIRECT_SELECT sends the camera file straight back with INPUT_TYPE -1 and
                        // closes without showing it.
                        if(objBundle.getBoolean("DIRECT_SELECT"))
                        {
                            m_strSaveFile = strSelectFile;
                            ImageViewActivity.this.updateImageView(-1);
                            ImageViewActivity.this.finish();
                            return;
                        }

                        m_bSelectRegion = true;       // 파일 Open은 영역을 선택한 것으로 간주하고 진행
                        m_bCanDelete = false;
                        m_bOpenOnce = false;
                        openImage(strSelectFile);
                        if (m_objImageView != null)
                            m_objImageView.setEnableArea(true);
                    }
                }
                else if( requestCode == 17 )
                {
                    // The signature file is returned as the result with INPUT_TYPE -1, and the
                    // activity closes.
                    m_strSaveFile = objBundle.getString("IMAGE_FILE");
                    m_bSelectRegion = true;
                    ImageViewActivity.this.updateImageView(-1);
                    ImageViewActivity.this.finish();
                }
                else if (requestCode == 29)
                {
                    // The picked image is decoded and the row's ORIENTATION is read. That value
                    // only decides whether to continue: a negative value, meaning there was no
                    // single matching row, stops here and nothing is shown.
                    Bitmap bitmap = null;
                    int orientation = -1;
                    try
                    {
                        bitmap = compressBitmapSet(data.getData());
                        if(bitmap == null) {
                            return;
                        }
                        orientation = getOrientation(this,data.getData());
                        if(orientation < 0) { //orientation 값 읽을 수 없음
                            return;
                        }

                    }
                    catch(Exception e)
                    {
                        e.printStackTrace();
                        if(bitmap == null) {
                            return;
                        }
                    }
                    m_bOpenOnce = false;
                    m_objImageView.setImageAreaCheck(true);
                    // Passes the staged file path, the bitmap and the folder. The folder becomes
                    // m_strOpenFile, and that non-empty value is what lets selectClose start a
                    // save.
                    openImage(getfileloc,bitmap,firstloc);
                    m_objImageView.setEnableArea(true);
                    m_bSelectRegion = true;       // 파일 Open은 영역을 선택한 것으로 간주하고 진행
                    m_bCanDelete = false;
                 }
            }
            else if (requestCode == 16)
            {
                // The document URI is decoded with no orientation check. A failed or null decode
                // leaves the screen unchanged.
                Uri uri = data.getData();
                Bitmap bitmap = null;
                try
                {
                    bitmap = compressBitmapSet(uri);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    bitmap = null;
                }
                if (bitmap != null)
                {
                    try
                    {
                        m_bOpenOnce = false;
                        m_objImageView.setImageAreaCheck(true);
                        openImage(getfileloc,bitmap,firstloc);
                        m_objImageView.setEnableArea(true);
                        m_bSelectRegion = true;       // 파일 Open은 영역을 선택한 것으로 간주하고 진행
                        m_bCanDelete = false;
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            }
            else if(requestCode == 60)
            {
                // Takes a persistable read and write grant on the chosen tree so it outlasts this
                // process. It toasts the folder's name and closes the activity unless OPEN_TYPE
                // was 0.
                Uri uri = data.getData();
                final DocumentFile docFile = DocumentFile.fromTreeUri(this, uri);

                grantUriPermission(getPackageName(), uri, Intent.FLAG_GRANT_READ_URI_PERMISSION
                        | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                getContentResolver().takePersistableUriPermission(
                        uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION
                );

                Toast.makeText(this, String.format(StringRes.msg_permission_requier_access_success, docFile.getName() ), Toast.LENGTH_LONG).show();

                if( m_nOpenType != 0 )
                    ImageViewActivity.this.finish();
            }
            else if (requestCode == 29)
            {
                // Reached when a pick's result intent had no extras. A Google Photos content URI
                // and any other URI go through much the same decode, orientation check and
                // display.
                if (data.getData() != null && data.getData().toString().startsWith("content://com.google.android.apps.photos.content"))
                {
                    if (data.getData() != null)
                    {
                        Bitmap bitmap = null;
                        int orientation = -1;
                        try
                        {
                            bitmap = compressBitmapSet(data.getData());
                            if(bitmap == null) {
                                return;
                            }
                            orientation = getOrientation(this,data.getData());
                            if(orientation < 0) { //orientation 값 읽을 수 없음
                                return;
                            }

                        }
                        catch(Exception e)
                        {
                            e.printStackTrace();
                        }
                        m_bOpenOnce = false;
                        m_objImageView.setImageAreaCheck(true);
                        openImage(getfileloc,bitmap,firstloc);
                        m_objImageView.setEnableArea(true);
                        m_bSelectRegion = true;       // 파일 Open은 영역을 선택한 것으로 간주하고 진행
                        m_bCanDelete = false;
                    }
                }
                else
                {
                    Uri uri = data.getData();
                    Bitmap bitmap = null;
                    int orientation = -1;
                    try
                    {
                        bitmap = compressBitmapSet(uri);
                        if(bitmap == null) {
                            return;
                        }
                        orientation = getOrientation(this,data.getData());
                        if(orientation < 0) { //orientation 값 읽을 수 없음
                            return;
                        }

                    }
                    catch(Exception e)
                    {
                        e.printStackTrace();
                        if(bitmap == null) {
                            return;
                        }
                    }
                    m_bOpenOnce = false;
                    m_objImageView.setImageAreaCheck(true);
                    openImage(getfileloc,bitmap,firstloc);
                    data.putExtra("ORIGIN_NAME", base_imagename);
                    m_objImageView.setEnableArea(true);
                    m_bSelectRegion = true;       // 파일 Open은 영역을 선택한 것으로 간주하고 진행
                    m_bCanDelete = false;
                }

            }
        }
        else if( requestCode == 13 || requestCode == 12 || requestCode == 16 )   // 파일 열람 또는 카메라 촬영 후 이미지 선택 창을 띄울 경우
            showDelayContextMenu();
        else if(requestCode == 15)
        {

            Bitmap bitmap = null;
            try
            {
                File imageFile = new File(getfileloc);
                bitmap = compressBitmapSet(FileLib.isScopedStorage(imageFile)?FileLib.getFileUri(imageFile, true):Uri.fromFile(imageFile));



            }
            catch (Exception e)
            {
                Log.e("ImageViewActivity", "Error on Getting image");
                return;
            }
            if(bitmap == null)
            {
                return;
            }


            try
            {
                ExifInterface ei = new ExifInterface(getfileloc);
                if(bitmap == null)
                {
                    return;
                }
                // The EXIF tag is compared as text: '6' turns the image 90 degrees, '8' 270 and
                // '3' 180. A missing tag gives null, the comparison throws, and the catch below
                // skips both display and re-encoding. The path is still returned.
                if(ei.getAttribute(ExifInterface.TAG_ORIENTATION).equalsIgnoreCase("6"))
                {

                    bitmap = rotate(bitmap,90);

                }
                else if(ei.getAttribute(ExifInterface.TAG_ORIENTATION).equalsIgnoreCase("8"))
                {

                    bitmap = rotate(bitmap,270);
                }
                else if(ei.getAttribute(ExifInterface.TAG_ORIENTATION).equalsIgnoreCase("3"))
                {

                    bitmap = rotate(bitmap,180);
                }
                openImage(getfileloc,bitmap,firstloc);
                // For every compressMode except 3, the sampled and rotated bitmap overwrites the
                // captured file at quality 100. The format is the one getMimeType names when a
                // MIME type is known, else PNG. A name that is not a CompressFormat throws and
                // reaches the outer catch.
                if(compressMode != 3)
                {
                    try (FileOutputStream out = new FileOutputStream(getfileloc)) {
                        if(mimeType!=null)
                        {
                            bitmap.compress(Bitmap.CompressFormat.valueOf(getMimeType()),100, out);
                        }
                        else
                        {
                            bitmap.compress(Bitmap.CompressFormat.PNG,100, out);
                        }
                        out.flush();
                        out.close();
                    }
                    catch (IOException e)
                    {
                        e.printStackTrace();
                    }
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            m_strSaveFile = getfileloc;
            m_strOpenFile = getfileloc;

            // Returns the captured file as both the open path and the save path with INPUT_TYPE 2,
            // then closes.
            ImageViewActivity.this.updateImageView(2);
            ImageViewActivity.this.finish();

        }
        else if(requestCode == 29)
        {
            // A pick that returned a result other than OK, or no intent, only shows an error toast
            // and leaves the screen open.
            Log.e("ImageViewActivity", "Unable To Get Data");
            Toast.makeText(this, getText(R.string.msg_imageviewactivity_11).toString(), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Example: with base '.../.temp/QPM', both '.../QPM' and '.../QPM/a/b.jpeg' pass. '.../QPM2/x'
     * fails because a separator must follow the base, and '.../QPM/../x' fails because its
     * canonical form leaves the base. An IOException counts as outside.
     */
    private static boolean isInsideFolder(File base, File target)
    {
        try
        {
            String basePath = base.getCanonicalPath();
            String targetPath = target.getCanonicalPath();
            return targetPath.equals(basePath) || targetPath.startsWith(basePath + File.separator);
        }
        catch (IOException e)
        {
            return false;
        }
    }

    /**
     * Decodes a URI into a bitmap sized for compressMode. It resolves a file path first, through
     * UriLib for '/document/image:' and '/document/primary' URIs and the MediaStore DATA column
     * otherwise. The size probe and the EXIF read use that path, while the pixels always come from
     * the content stream.
     */
    private Bitmap compressBitmapSet(Uri URIT) throws Exception
    {

        String URItoPath;
        if(URIT.getPath().contains("/document/image:") || URIT.getPath().contains("/document/primary"))
        {
            Uri USE = UriLib.convertImageUriToFile_aboveKitkat(URIT, this);
            URItoPath = String.valueOf(USE);
        }
        else
        {
            URItoPath = getRealPathFromURI(URIT);
        }
        BitmapFactory.Options andyResult = null;

        andyResult = new BitmapFactory.Options();


        // Mode 3 returns the stream decoded at full size and skips both sampling and the EXIF turn
        // below.
        if(compressMode == 3)
        {
            andyResult.inJustDecodeBounds = false;
            try (InputStream in = getContentResolver().openInputStream(URIT)) {
                return BitmapFactory.decodeStream(in, null, andyResult);
            }
        }
        else
        {
            andyResult.inJustDecodeBounds = true;  //비트맵을 리턴 안받고, 사이즈 값들만 받아온다.

        }


        // Reads only the dimensions, from the path. An empty or unreadable path leaves both at 0.
        BitmapFactory.decodeFile(URItoPath, andyResult);

        int imageHeight = andyResult.outHeight;
        int imageWidth = andyResult.outWidth;

        // If the path gave no size, the stream is fully decoded once just to read the dimensions.
        // If those are 0 as well, the image is returned unscaled and unrotated, with MediaStore as
        // the last reader. If the stream gives a size, the path probe below still reads 0, so
        // scale stays 1.
        if(imageHeight == 0 || imageWidth ==0)
        {
            andyResult = new BitmapFactory.Options();
            andyResult.inJustDecodeBounds = false;
            try (InputStream in = getContentResolver().openInputStream(URIT))
            {
                BitmapFactory.decodeStream(in, null, andyResult);
            }
            catch(Exception e) { }
            int imageHeight2 = andyResult.outHeight;
            int imageWidth2 = andyResult.outWidth;

            if(imageHeight2 == 0 || imageWidth2 ==0)
            {
                andyResult = new BitmapFactory.Options();
                andyResult.inJustDecodeBounds = false;
                android.util.Log.e("ImageView", "Cannot compress Image - 2 due to option height and width is 0");
                Bitmap outbitmap;
                try (InputStream in = getContentResolver().openInputStream(URIT)) {
                    outbitmap = BitmapFactory.decodeStream(in, null, andyResult);
                }
                if(outbitmap ==null) // 가져온 비트맵이 null 이면 MediaStore로 다시 읽음
                {
                    outbitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), URIT);
                    if(outbitmap == null)
                    {
                        android.util.Log.e("ImageView", "Cannot read Image - due to Android os 10 UnReadable Error");
                    }
                }
                return outbitmap;
            }

        }

        int maxPixls = 0;
        switch (compressMode)
        {
            case 0:
                maxPixls =1166400;
                break;
            case 1:
                maxPixls =518400;
                break;
            case 2 :
                maxPixls =230400;
                break;
            default :
                // Any other mode, including negative values, uses a cap of 4000000 pixels.
                maxPixls =4000000;
        }

        BitmapFactory.Options BFO = null;
        BFO = new BitmapFactory.Options();

        BFO.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(URItoPath, BFO);
        int scale =1; int exp=0;
        // Each step quarters the area the loop tests, one halving of each side, until it fits under
        // maxPixls. Example: a 4000x3000 image (12,000,000 px) with compressMode 1 (518400) stops
        // at exp -3 (187,500 px). The step back below gives exp -2, so scale is 4 and the stream
        // decodes at about 1000x750.
        while ((BFO.outWidth * BFO.outHeight * Math.pow(4, exp)) > maxPixls)
            exp--;
        // The step back is skipped when exp is already 0, so an image under the cap decodes at
        // full size. After stepping back, the decoded area can be up to four times maxPixls.
        if(exp<0)
        {
            exp++;
        }
        // scale is 2 to the power of -exp, so it is always a power of two, for example 4 at exp
        // -2.
        scale= (int)(1/Math.pow(2,exp));
        Log.d("ImageViewActivity", "scale = " + scale + ", orig-width: " + BFO.outWidth + ", orig-height: " + BFO.outHeight);

        BFO = new BitmapFactory.Options();
        BFO.inJustDecodeBounds = false;
        // inSampleSize is set only above 1. Scale 1 keeps the decoder's default of full size.
        if(scale > 1) {
            BFO.inSampleSize = scale;
        }
        Bitmap bitmap;
        try (InputStream in = getContentResolver().openInputStream(URIT)) {
            bitmap = BitmapFactory.decodeStream(in, null, BFO);
        }

        // The EXIF turn applies only where manufacturer plus model, lower-cased, does not contain
        // 'samsung'. EXIF is read from the resolved path after a camera capture (request 15) or
        // for the fixed scan temp file. In all other cases it is read from the path that getPath
        // stored.
        String modelName = Build.MANUFACTURER +" "+Build.MODEL;
        if(!(modelName.toLowerCase(Locale.getDefault()).contains("samsung")))
        {
            try
            {
                ExifInterface EI = null;
                if(15==getRequestCode() || URItoPath.contains("/smartlauncher/.temp/scan_tempimage.png"))
                {
                    EI = new ExifInterface(URItoPath);
                }
                else
                {
                    EI= new ExifInterface(getOripath());
                }
                // Tag 6 turns the image 90 degrees, 3 turns it 180 and 8 turns it 270. Any other
                // value, including the default 0, keeps an identity matrix. Any failure here,
                // including a null bitmap, is printed, and the bitmap is returned as decoded.
                int attribute = EI.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
                Log.d("EXIF", "Exif: " + attribute);
                Matrix matrix=new Matrix();
                if(attribute==6){
                    matrix.postRotate(90);
                    Log.d("EXIF", "Exif: " + attribute);
                }
                else if(attribute==3){
                    matrix.postRotate(180);
                    Log.d("EXIF", "Exif: " + attribute);
                }
                else if(attribute==8){
                    matrix.postRotate(270);
                    Log.d("EXIF", "Exif: " + attribute);
                }

                bitmap = Bitmap.createBitmap(bitmap,0,0,bitmap.getWidth(),bitmap.getHeight(),matrix,true);
                int sizeofbitmap = BitmapCompat.getAllocationByteCount(bitmap) / 1000;
                Log.e("ImageViewActivity", "byte Size : "+sizeofbitmap+"k");
            }
            catch (Exception e) {
                e.printStackTrace();
            }


        }

        return bitmap;
    }

    private String getRealPathFromURI(Uri contentUri)
    {
        // An empty cursor makes moveToFirst fail and getString throw. That exception reaches
        // compressBitmapSet's callers. The finally block closes the cursor in every case.
        Cursor cursor = getContentResolver().query(contentUri, null, null, null, null);
        if (cursor == null) {
            return contentUri.getPath();
        } else {
            try {
                cursor.moveToFirst();
                int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                // An absent DATA column (-1) gives an empty path. A null cursor falls
                // back to the URI's own path.
                if(index>=0)
                        return cursor.getString(index);
                    else
                        return "";
            } finally {
                cursor.close();
            }
        }
    }

    private void fileSave(String repath, Bitmap bitmap) throws Exception
    {
        java.io.FileOutputStream out = null;
        File destFile = new File(repath);
        if(FileLib.isScopedStorage(destFile))
        {
            out = (FileOutputStream) FileLib.openOutputStream(destFile);
            if(out == null) {
                return;
            }
        }
        else
        {
            out = new FileOutputStream(destFile);
        }


        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        if(mimeType!=null)
        {
            bitmap.compress(Bitmap.CompressFormat.valueOf(getMimeType()), 100, baos);

        }
        else
        {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);

        }
    }

    /**
     * Reads the MediaStore ORIENTATION column for one URI and returns its degrees. Any result
     * other than exactly one row gives -1. A null cursor throws, and the callers in
     * onActivityResult catch it.
     */
    private int getOrientation(Context context,Uri photoUri) {
        Cursor cursor = context.getContentResolver().query(photoUri, new String[]{MediaStore.Images.ImageColumns.ORIENTATION}, null, null, null);

        if (cursor.getCount() != 1) {
            cursor.close();
            return -1;
        }

        cursor.moveToFirst();
        int i = cursor.getInt(0);
        cursor.close();

        return i;
    }

    /**
     * Returns the DATA column for a URI, or an empty string when there is no row. Other failures
     * are swallowed, and whatever filePath holds is returned, '' by default.
     */
    public String getPath(Uri uri, Activity activity)
    {
        String filePath = "";
        Cursor cursor = null;
        try
        {
            String[] proj = {MediaStore.Images.Media.DATA};
            cursor = activity.getContentResolver().query(uri, proj, null, null, null);
            if (!cursor.moveToFirst()) {
                return "";
            }
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            filePath = cursor.getString(column_index);
        }
        catch (Exception e)
        {
            //no further action
        }
        finally
        {
            cursor.close();
        }

        return filePath;
    }

    /**
     * A directory destination gets the file name of m_strOpenFile added. Nothing is written unless
     * new bytes exist, and write errors are only printed.
     */
    private void saveImage(String strSavePathName)
    {
        String strMsg = "File Save: " + strSavePathName;
        File objFile = new File(strSavePathName);
        if(objFile.exists() && objFile.isDirectory() )
            objFile = new File(objFile, new File(m_strOpenFile).getName());
        try
        {
            if( null != m_arNewBytes)
                FileLib.writeFile(objFile, m_arNewBytes);
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Opens only an existing regular file. A missing path or a folder is ignored, and
     * m_strOpenFile keeps its previous value.
     */
    private void openImage(String strOpenFile)
    {
        File file = new File( strOpenFile );

        if ( file.exists() && !file.isDirectory() )
        {
            m_strOpenFile = strOpenFile;
            setImage( strOpenFile );
        }
    }

    /**
     * Shows an already decoded bitmap with strOpenFile as its staged path. It records the folder
     * strDir, not the file, as m_strOpenFile.
     */
    private void openImage(String strOpenFile, Bitmap bitmap,String strDir)
    {
        m_strOpenFile = strDir;
        setImage(bitmap,strOpenFile);
    }

    /************************************************************************
     * Context Menu
     ************************************************************************/
    protected void showMenuPopup()
    {
        // Opens the activity's options menu. onCreateOptionsMenu builds its items and
        // onPrepareOptionsMenu filters them each time it opens.
        openOptionsMenu();
    }

    /**
     * Builds every item once, in groups that onPrepareOptionsMenu turns on or off. The item id,
     * not the group, picks the action. Groups 4 to 7 reuse ids 0 to 3, and the select and save
     * items both use id 4, so both end in selectClose. The close item sits in group 4, so it shows
     * only when OPEN_TYPE is 2.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        super.onCreateOptionsMenu(menu);

        if(!m_bReadOnly)
        {
            // 카메라
            MenuItem miCamera = menu.add(0, 0, 0, getText(R.string.msg_imageviewactivity_2).toString());
            miCamera.setIcon(android.R.drawable.ic_menu_camera);

            // 갤러리
            MenuItem miGallery = menu.add(0, 1, 1, getText(R.string.msg_imageviewactivity_10).toString());
            miGallery.setIcon(android.R.drawable.ic_menu_gallery);

            // 파일
            MenuItem miFileOpen = menu.add(0, 2, 2, getText(R.string.msg_imageviewactivity_3).toString());
            miFileOpen.setIcon(android.R.drawable.ic_menu_upload);

            // 서명
            MenuItem miSignature = menu.add(0, 3, 3, getText(R.string.msg_imageviewactivity_4).toString());
            miSignature.setIcon(android.R.drawable.ic_menu_edit);

            // 선택
            MenuItem miSelect = menu.add(1, 4, 3, getText(R.string.msg_imageviewactivity_5).toString());
            miSelect.setIcon(android.R.drawable.ic_menu_save);

            // 파일 저장
            MenuItem miSave = menu.add(2, 4, 4, getText(R.string.msg_imageviewactivity_6).toString());
            miSave.setIcon(android.R.drawable.ic_menu_save);

            // 삭제
            MenuItem miDelete = menu.add(3, 5, 5, getText(R.string.msg_imageviewactivity_7).toString());
            miDelete.setIcon(android.R.drawable.ic_menu_delete);

            // 별도의 Direct Type
            MenuItem cmCamera = menu.add(4, 0, 0, getText(R.string.msg_imageviewactivity_2).toString());
            cmCamera.setIcon(android.R.drawable.ic_menu_camera);

            // 갤러리
            MenuItem cmGallery = menu.add(5, 1, 1, getText(R.string.msg_imageviewactivity_10).toString());
            cmGallery.setIcon(android.R.drawable.ic_menu_gallery);
            
            MenuItem miCmFileOpen = menu.add(6, 2, 2, getText(R.string.msg_imageviewactivity_3).toString());
            miCmFileOpen.setIcon(android.R.drawable.ic_menu_upload);

            // 서명
            MenuItem miCmSignature = menu.add(7, 3, 3, getText(R.string.msg_imageviewactivity_4).toString());
            miCmSignature.setIcon(android.R.drawable.ic_menu_edit);
        }

        // 닫기
        MenuItem miFileSelect = menu.add(4, 6, 6, getText(R.string.msg_imageviewactivity_8).toString());
        miFileSelect.setIcon(android.R.drawable.ic_menu_close_clear_cancel);

        return true;
    }

    /**
     * Runs before each display, so flags changed after a source returns take effect the next time
     * the menu opens. Groups 0 to 3 follow the select, file-save, region and delete flags. Groups
     * 4 to 7 follow OPEN_TYPE values 2, 6, 3 and 4.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu)
    {
        menu.setGroupVisible(0, m_bSelectMode);
        menu.setGroupVisible(1, m_bFileSaveMode);
        menu.setGroupVisible(2, m_bSelectRegion);
        menu.setGroupVisible(3, m_bCanDelete);

        // Type별 메뉴 표시
        menu.setGroupVisible(4, m_nOpenType == 2);
        menu.setGroupVisible(5, m_nOpenType == 6);
        menu.setGroupVisible(6, m_nOpenType == 3);
        menu.setGroupVisible(7, m_nOpenType == 4);
        return true;
    }

    // Handle item selection
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // The item id picks the action. The superclass result is still returned.
        menuEventHandelr(item.getItemId());
        return super.onOptionsItemSelected(item);
    }

    /**
     * Id 0 opens a camera, 1 the gallery pick, 2 the document picker and 3 the signature screen. 4
     * saves and returns, 5 deletes and 6 closes. Other ids do nothing, and the method always
     * reports true.
     */
    protected boolean menuEventHandelr(int nItemID)
    {
        switch (nItemID)
        {
            case 0:
                // 네이티브 카메라 타입이면 CameraApp를 사용하지 않음
                if( m_nOpenType == 7 )
                    openCameraActivity();
                else
                    openCameraActivityEx();
                break;
            case 1 :
                showGallerySelect();
                break;
            case 2:
                showGalleryFileSelect();
                break;
            case 3:
                showSignatureDraw();
                break;
            case 4:
                selectClose();
                break;
            case 5:
                deleteImage();
                break;
            case 6:
                finish();
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Clears the drawing view and returns the marker 'EMPTY_IMAGE' as IMAGE_FILE, with the
     * variable name, so the caller can drop its picture. No file is removed here.
     */
    private void deleteImage()
    {
        m_objImageView.setEnableArea(false);
        m_arNewBytes = null;
        m_objImageView.setImageDrawable(null);

        Intent objIntent = new Intent();
        objIntent.putExtra("IMAGE_FILE", "EMPTY_IMAGE");
        objIntent.putExtra("SCAN_VAR", m_strVarName);
        objIntent.putExtra("INPUTROW_DIALOG", m_bIsInputRowDialog);
        setResult(RESULT_OK, objIntent);
        finish();
    }

    /**
     * In-app camera screen under request 13. Without permission it only asks for it. isCamApp is
     * not changed here, so after an earlier openCameraActivityEx the grant resumes that path.
     */
    private void openCameraActivity()
    {
        if (!PermissionLib.CheckPermission(1))
        {
            PermissionLib.getPermission(1);
        }
        else
        {
            Intent objNewIntent = new Intent(this, CameraActivity.class);
            startActivityForResult(objNewIntent, 13);
        }
    }

    /**
     * With an image open, meaning m_strOpenFile is set, it saves in the background and the result
     * is returned from there. Otherwise it closes without setting a new result.
     */
    private void selectClose()
    {

        if (!StringLib.isEmpty(m_strOpenFile))
        {
            threadSaveImageFile();
        }
        else
            finish();
    }

    /**
     * Sets the result intent but does not finish. Callers finish afterwards. INPUT_TYPE marks the
     * path taken: -1 for a direct camera file or a signature, 2 for the system camera, 3 for a
     * saved edit. IMAGE_FILE carries m_strSaveFile.
     */
    private void updateImageView(int inputType)
    {

        Intent objIntent = new Intent();

        objIntent.putExtra("INPUT_TYPE", inputType);
        objIntent.putExtra("IMAGE_REAL_NAME", m_strOriginFile);
        objIntent.putExtra("IMAGE_FILE", m_strSaveFile);
        objIntent.putExtra("SCAN_VAR", m_strVarName);
        objIntent.putExtra("INPUTROW_DIALOG", m_bIsInputRowDialog);

        String strOrgName = "";
        // From API 28, ORIGIN_NAME is the saved file. Below that, it is the opened path only when
        // no region was selected, else an empty string.
        if(27 < Build.VERSION.SDK_INT)      // API 28 이상 전용
        {
            if(!StringLib.isEmpty(m_strSaveFile))
                strOrgName = m_strSaveFile;
        }
        else
        {
            if (!m_bSelectRegion && !StringLib.isEmpty(m_strOpenFile))
                strOrgName = m_strOpenFile;
        }

        objIntent.putExtra("ORIGIN_NAME", strOrgName);

        setResult(RESULT_OK, objIntent);
    }

    /**
     * Clears m_strSaveFile, then asks the drawing view for the output file on a worker thread. The
     * Handler is created on the calling UI thread, so its messages run there: 1 returns the result
     * with INPUT_TYPE 3 and closes, and 0 (an empty path) shows an error dialog. An exception
     * shows a toast through runOnUiThread and leaves the screen open.
     */
    protected void threadSaveImageFile()
    {
        m_strSaveFile = "";
        final String strMsg1 = getText(R.string.msg_error).toString();
        final String strMsg2 = getText(R.string.msg_imageviewactivity_9).toString();
        final Handler mHandler = new Handler()
        {
            @Override
            public void handleMessage(Message msg)
            {
                super.handleMessage(msg);
                if( 1 == msg.what )
                {
                    updateImageView(3);
                    finish();
                }
                else
                {
                    MessageDialog.showAlertDialog(ImageViewActivity.this, strMsg1, strMsg2);
                }
            }
        };

        new Thread()
        {
            @Override
            public void run()
            {
                try
                {
                    if( null != m_objImageView )
                    {
                        File resultFile = new File(m_strOpenFile);
                        if (resultFile.isFile() && resultFile.exists())
                        {
                            // All three branches save the same way. Only an existing regular file
                            // for which isSameSize holds clears m_bSelectRegion, which below API
                            // 28 lets ORIGIN_NAME carry the opened path.
                            if (m_objImageView.isSameSize())
                            {
                                m_strSaveFile = m_objImageView.getSaveImageFile(getResources(),base_imagename,m_bIsPictureAtom);
                                m_bSelectRegion = false;
                            } else
                                m_strSaveFile = m_objImageView.getSaveImageFile(getResources(),base_imagename,m_bIsPictureAtom);
                        } else
                            m_strSaveFile = m_objImageView.getSaveImageFile(getResources(),base_imagename,m_bIsPictureAtom);
                    }
                    if (StringLib.isEmpty(m_strSaveFile))
                        mHandler.sendEmptyMessage(0);
                    else
                        mHandler.sendEmptyMessage(1);
                }
                catch ( Exception e )
                {
                    runOnUiThread(new Runnable()
                    {
                        public void run()
                        {
                            Toast.makeText(ImageViewActivity.this, "반드시 이미지 영역안에 있어야 합니다.", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }.start();
    }
    /**
     * Returns the bitmap turned by degree, with filtering on. createBitmap moves the turned image
     * back into view, so 90 and 270 swap the sides: 400x300 at 90 becomes 300x400. The source
     * bitmap is left as it is.
     */
    public static Bitmap rotate(Bitmap bitmap, int degree)
    {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();

        Matrix mtx = new Matrix();
        mtx.setRotate(degree);

        return Bitmap.createBitmap(bitmap, 0, 0, w, h, mtx, true);
    }

    private LocationManager m_objLocManager = null;
    /**
     * Latest address, set by updateMyLocation or setGlobalInfoLoc. When geocoding finds nothing it
     * holds only latitude and longitude.
     */
    Address objAddr;
    /**
     * Each new fix is geocoded into objAddr. Status and provider changes are ignored.
     */
    private final LocationListener mlocationListener = new LocationListener()
    {
        @Override
        public void onLocationChanged(Location location)
        {
            updateMyLocation(location, true);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras)
        {

        }

        @Override
        public void onProviderEnabled(String provider)
        {

        }

        @Override
        public void onProviderDisabled(String provider)
        {

        }
    };

    /**
     * Does anything only when the network provider is on. Without fine or coarse location
     * permission it requests permission 2 and stops. Otherwise it subscribes the listener and uses
     * the last known fix if it is at most 300000 ms old, else the stored global GPS values.
     */
    private void getNETWORKLocation(Location location, long nTimeOut, float fRange, boolean bCheckUse) {
        if (m_objLocManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER))
        {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                    ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED )
            {
                PermissionLib.getPermission(2);
                return;
            }

            m_objLocManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, nTimeOut, fRange, mlocationListener);
            location = m_objLocManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);

            if (location == null)
            {
                setGlobalInfoLoc();
            }
            else
            {
                // 최근에 가져온 위치가 기준 시간 이내인 경우에는 갱신 필요없음
                Calendar cdMobile = Calendar.getInstance();

                if (300000 < cdMobile.getTimeInMillis() - location.getTime())      // 위치 갱신 기준 5분
                    setGlobalInfoLoc();
                else
                    updateMyLocation(location, false);
            }
        }
    }

    /**
     * Uses the latitude and longitude kept in the script globals GPSLATI and GPSLOGI. If the
     * geocoder finds no address, it stores an Address holding only those coordinates in the
     * default locale.
     */
    private void setGlobalInfoLoc()
    {
        double dLatitude = TypeX.toDouble(CScriptApp.lookupGlobalInfo("GPSLATI"));
        double dLongitude = TypeX.toDouble(CScriptApp.lookupGlobalInfo("GPSLOGI"));

        objAddr = GeocoderLib.getAddressFromLocation(dLatitude, dLongitude);
        if (objAddr == null)
        {
            objAddr = new Address(Locale.getDefault());
            objAddr.setLatitude(dLatitude);
            objAddr.setLongitude(dLongitude);
        }

    }

    /**
     * Geocodes a live fix into objAddr, or stores an Address holding only its coordinates when no
     * address is found.
     */
    private void updateMyLocation(Location location, boolean bCheckUse)
    {
        objAddr = GeocoderLib.getAddressFromLocation(location.getLatitude(), location.getLongitude());
        if (objAddr == null)
        {
            objAddr = new Address(Locale.getDefault());
            objAddr.setLatitude(location.getLatitude());
            objAddr.setLongitude(location.getLongitude());
        }

    }

    /**
     * Path that getPath found for the last returned URI. compressBitmapSet reads EXIF from it for
     * non-camera picks. It stays null until a source returns a URI.
     */
    public String getOripath()
    {
        return base_imagepath;
    }
    /**
     * The request code of the last onActivityResult call, or 0 before any result.
     */
    public int getRequestCode()
    {
        return mRequestCode;
    }
    /**
     * Holds a file path, or the staging folder after a gallery, document or camera decode.
     */
    public String getStrOpenFile()
    {
        return m_strOpenFile;
    }
}
