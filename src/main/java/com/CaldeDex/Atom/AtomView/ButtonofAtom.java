/*
 * Builds an Android button view for an action atom out of three stacked children: a background
 * image, a label and a half-transparent overlay shown while the button is disabled. createWindow
 * must run before clicks are wired up, because initStyle creates the fade animation that initEvent
 * then gives a listener. Each refresh reads a fresh ActionAttrib from the core's attribute and
 * reapplies, in order, layout, background and font style, text colour and gravity, the display
 * value and an optional icon. Clicks clear the activity's focus and pass on to the core's
 * clickProcess, and long clicks pass on to longClickProcess. When an icon image exists, the label
 * moves into a LinearLayout next to the icon, placed according to the icon alignment.
 */
package com.CaldeDex.Atom.AtomView;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import com.CaldeDex.AppComponent.TypeX;
import com.CaldeDex.Atom.AtomAttrib.ActionAttrib;
import com.CaldeDex.Atom.AtomCore.ActionAtom;
import com.bralador.pqbos.library.GraphicLib;
import com.bralador.pqcore.topapp.gdi.ObjectImage;

/**
 * Holds the child views and the fade animation; most of its state is rebuilt from the atom's
 * attributes on every refresh rather than cached.
 */
public class ButtonofAtom extends AtomBase{

    /**
     * Flip-type codes matched in setImageSymmetry: 1 scales y by -1 (mirror top to bottom), 2
     * scales x by -1 (mirror left to right), 3 does both.
     */
    public static final int VertSymmetry = 1;
    public static final int HorizonSymmetry = 2;
    public static final int AllSymmetry = 3;

    /**
     * The label starts as a direct child of this view and is moved into m_RootLinearLayout the
     * first time an icon is shown.
     */
    private TextView m_RootTextView = null;
    /**
     * Stays null until refreshIconImage first finds an icon bitmap; that null check is what makes
     * the one-time swap of the label into the linear layout happen.
     */
    private ImageView m_IconImageView = null;

    private LinearLayout m_RootLinearLayout = null;

    /**
     * Overlay made visible only while the attribute says the button is disabled; added last, so it
     * draws above the background and the label.
     */
    private FrameLayout m_DisableEffectLayout = null;
    /**
     * Shows the pressed/normal state-list drawable in the no-click-effect branch of refreshStyle;
     * with a click effect the ripple goes on this view's own background instead.
     */
    private ImageView m_backgroundImageView = null ;

    private int m_DisplayImageKey = -1;

    private boolean m_IsTouchEffect = true ;
    /**
     * Null until initStyle runs, and initEvent dereferences it, so initStyle must come first.
     */
    private AlphaAnimation m_ClickEffect = null ;

    public ButtonofAtom(Context context, LifecycleOwner lifeCycleOwner, ActionAtom AtomCore) {
        super(context , lifeCycleOwner , AtomCore);
        // The title is only an initial text; refreshValue replaces it with the core's display
        // value.
        String labelTitle = TypeX.convert(ActionAttrib.class , AtomCore.getAttrib()).getTitle() ;
        m_DisableEffectLayout = new FrameLayout(context) ;
        // ARGB with alpha 0x7F, so roughly half-opaque white that washes out whatever lies below.
        m_DisableEffectLayout.setBackgroundColor(Color.parseColor("#7FFFFFFF"));
        m_DisableEffectLayout.setVisibility(GONE);

        m_RootTextView = new TextView(context) ;
        // Multi-line and without font padding, so the measured height in setTextBoxSizeFixed is
        // just the text lines.
        m_RootTextView.setSingleLine(false);
        m_RootTextView.setIncludeFontPadding(false);
        m_RootTextView.setText(labelTitle);

        m_backgroundImageView = new ImageView(context) ;

        // Adding order sets drawing order: background first, label over it, disable overlay on
        // top.
        addView(m_backgroundImageView);
        addView(m_RootTextView);
        addView(m_DisableEffectLayout);

        m_IsCreated = true ;
    }

    @Override
    public void createWindow() {
        // initStyle must run before initEvent, since the animation listener is attached to the
        // object created there.
        initStyle() ;
        initEvent();
    }

    @Override
    protected void initStyle() {

        ActionAttrib atomAttrib = TypeX.convert(ActionAttrib.class , m_AtomCore.getAttrib());

        m_ClickEffect = new AlphaAnimation(1, 0.8F); // Fade alpha from fully visible to 80%

        super.initStyle();
    }

    @Override
    public void refresh() {
        refreshAtomLayout() ;
        refreshStyle();
        refreshTextStyle();
        refreshValue();
        refreshIconImage();
    }

    public void refreshStyle() {
        ActionAttrib atomAttrib = TypeX.convert(ActionAttrib.class, m_AtomCore.getAttrib());
        // Any border style other than 1 is treated as 0; the border colour is then 0, which draws
        // the 1-pixel stroke fully transparent.
        int BorderStyle = (1 == atomAttrib.getBorderStyle()) ? 1 : 0;
        int backColor = atomAttrib.getBackgroundColor();
        int borderColor = ((null != atomAttrib.getColorBorder()) && (1 == BorderStyle)) ? atomAttrib.getColorBorder().getARGB() : 0;
        int backgroundImageKey = atomAttrib.getImageKey();
        int rolloverImageKey = atomAttrib.getRolloverKey();
        float borderRadius = 0;

        // A positive radius clips the whole view to a rounded rectangle; the provider reads the
        // radius again each time the outline is requested.
        if(0 < atomAttrib.getBorderRadius()){
            borderRadius = atomAttrib.getBorderRadius() ;

            ViewOutlineProvider OutlineProvider = new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    float radius = atomAttrib.getBorderRadius();
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
                }
            } ;

            setOutlineProvider(OutlineProvider);
            setClipToOutline(true);
        }

        Drawable backgroundImageDrawble = null ;
        // Key -1 means no background image: a plain shape with the fill colour, a 1-pixel border
        // and the same radius on all corners (eight floats, one x/y pair per corner).
        if(-1 == backgroundImageKey){
            backgroundImageDrawble = new GradientDrawable() ;
            ((GradientDrawable) backgroundImageDrawble).setColor(backColor);
            ((GradientDrawable) backgroundImageDrawble).setStroke(1 , borderColor);
            ((GradientDrawable) backgroundImageDrawble).setCornerRadii(new float[]{
                    borderRadius, borderRadius, // Top-left corner
                    borderRadius, borderRadius, // Top-right corner
                    borderRadius, borderRadius, // Bottom-right corner
                    borderRadius, borderRadius  // Bottom-left corner
            });
        }
        else{
            ObjectImage backgroundObjectImage = atomAttrib.getImage(backgroundImageKey) ;
            Bitmap backgroundBitmap = setImageSymmetry(backgroundObjectImage.getImage()) ;

            // A path containing ".9.png" after its first character is treated as a nine-patch and
            // built as a stretchable drawable.
            if (0 < backgroundObjectImage.getImagePath().indexOf(".9.png")) {
                backgroundImageDrawble = GraphicLib.getNinePatchDrawable(backgroundBitmap);
            }
            else {

                backgroundImageDrawble = new BitmapDrawable(backgroundBitmap);
                // With rounded corners, a plain bitmap is cropped to the atom's rectangle with
                // that radius so the image matches the clipped outline.
                if(0 < borderRadius) {
                    backgroundImageDrawble = new BitmapDrawable(getResources(), GraphicLib.getRoundedCroppedBitmap(GraphicLib.drawableToBitmap(backgroundImageDrawble), m_AtomCore.getRect(), borderRadius));
                }
            }
        }
        Drawable rolloverImageDrawble = null ;
        // Without a rollover key the pressed state reuses the normal background; if a key is given
        // but no image is found, the rollover drawable stays null.
        if(-1 == rolloverImageKey){
            rolloverImageDrawble = backgroundImageDrawble ;
        }
        else{
            ObjectImage rolloverObjectImage = atomAttrib.getImage(rolloverImageKey) ;
            if(null != rolloverObjectImage) {
                Bitmap rolloverBitmap = setImageSymmetry(rolloverObjectImage.getImage());

                if (0 < rolloverObjectImage.getImagePath().indexOf(".9.png")) {
                    rolloverImageDrawble = GraphicLib.getNinePatchDrawable(rolloverBitmap);
                } else {
                    rolloverImageDrawble = new BitmapDrawable(rolloverBitmap);
                    if(0 < borderRadius) {
                        rolloverImageDrawble = new BitmapDrawable(getResources(), GraphicLib.getRoundedCroppedBitmap(GraphicLib.drawableToBitmap(rolloverImageDrawble), m_AtomCore.getRect(), borderRadius));
                    }
                }
            }
        }

        String fontName = atomAttrib.getFontName();
        boolean underLine = atomAttrib.getUnderLine();
        boolean strikeOut = atomAttrib.getStrikeOut();

        Typeface typeface = GraphicLib.getTypeface(fontName);
        // Style flags combine bitwise: BOLD is 1 and ITALIC is 2, so bold plus italic gives 3, the
        // bold-italic style.
        int typefaceFlag = ((atomAttrib.getBold()) ? Typeface.BOLD : Typeface.NORMAL );
        boolean fitalic = atomAttrib.getItalic();

        if (fitalic == true) {
            typefaceFlag = ( typefaceFlag | Typeface.ITALIC );
        }

        // Each flag is set or cleared explicitly on every refresh, so turning underline or
        // strike-through off in the attributes removes it from the existing paint.
        if(true == underLine){
            m_RootTextView.setPaintFlags(m_RootTextView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG) ;
        } else {
            m_RootTextView.setPaintFlags(m_RootTextView.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG) ;
        }

        if(true == strikeOut){
            m_RootTextView.setPaintFlags(m_RootTextView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG) ;
        } else {
            m_RootTextView.setPaintFlags(m_RootTextView.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG) ;
        }

        m_RootTextView.setTypeface(typeface, typefaceFlag);

        int clickEffect = atomAttrib.getClickEffect() ;
        // A positive click effect uses a grey ripple on this view's own background; otherwise
        // pressed feedback comes from a state list in the background image view.
        if(0 < clickEffect){
            // A fully transparent background colour gets an opaque white mask, which bounds where
            // the ripple draws even though the content itself is invisible.
            if(backColor == 0)
            {
                int color = Color.WHITE ;

                Drawable ripplemask = new ColorDrawable(color);
                setBackground(new RippleDrawable(ColorStateList.valueOf(Color.parseColor("#BDBDBD")), backgroundImageDrawble, ripplemask));
            }
            else {
                setBackground(GraphicLib.getPressedColorRippleDrawable(Color.parseColor("#BDBDBD"), backgroundImageDrawble));
            }
        }
        else {

            // Without an image, the pressed look is the same shape filled with a colour built from
            // a 90% darker version of the background colour.
            if(-1 == backgroundImageKey) {

                Drawable pressedDrawable = null ;
                pressedDrawable = new GradientDrawable() ;
                ((GradientDrawable)pressedDrawable).setColor(GraphicLib.getPressedColorSelector(getDarkerColor(backColor)));
                ((GradientDrawable)pressedDrawable).setStroke(1 , borderColor);
                ((GradientDrawable)pressedDrawable).setCornerRadii(new float[]{
                        borderRadius, borderRadius, // Top-left corner
                        borderRadius, borderRadius, // Top-right corner
                        borderRadius, borderRadius, // Bottom-right corner
                        borderRadius, borderRadius  // Bottom-left corner
                });

                setBackgroundImage(pressedDrawable, backgroundImageDrawble) ;
            }
            else {
                // With images, the rollover image shows while pressed or focused; a nine-patch
                // stretches to fill the view, and any other image is scaled by the label display
                // type.
                setBackgroundImage(rolloverImageDrawble, backgroundImageDrawble) ;

                ObjectImage objectImage = atomAttrib.getImage(backgroundImageKey);
                if (null != objectImage) {
                    if (0 < objectImage.getImagePath().indexOf(".9.png")) {
                        m_backgroundImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    } else {
                        setImageScaleType();
                    }
                }
            }
        }

        boolean Disable = atomAttrib.isDisable();
        // Disabling the view stops click handling, and the overlay gives the visual cue.
        setEnabled(!Disable);
        if (true == Disable) {
            m_DisableEffectLayout.setVisibility(View.VISIBLE);

        } else {
            m_DisableEffectLayout.setVisibility(View.GONE);
        }
    }

    public void refreshTextStyle() {
        ActionAttrib atomAttrib = TypeX.convert(ActionAttrib.class, m_AtomCore.getAttrib());
        int fontColor = atomAttrib.getFontColor();
        int fontSize = atomAttrib.getFontSize();
        int align = atomAttrib.getAlign();

        // The converted size is applied in raw pixels, so the TextView adds no further scaling of
        // its own.
        float scaleFontSize = GraphicLib.convertFontSize(fontSize);

        m_RootTextView.setTextColor(fontColor);
        m_RootTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleFontSize);

        int textGravity = getAtomGravity(align);
        m_RootTextView.setGravity(textGravity);
    }

    public void refreshValue() {
        // Replaces the title set in the constructor with the core's current display value.
        String ViewText = m_AtomCore.getDisplayValue();

        m_RootTextView.setText(ViewText) ;
    }

    public void refreshIconImage() {
        ActionAttrib atomAttrib = TypeX.convert(ActionAttrib.class, m_AtomCore.getAttrib());
        int iconImageKey = atomAttrib.getIconImageKey() ;

        int AtomWidth = m_AtomCore.getWidth();
        int AtomHeight = m_AtomCore.getHeight();

        int margin = atomAttrib.getIconImageMargin() ;
        int icon_align = atomAttrib.getIconImageAlign() ;
        int label_align = atomAttrib.getAlign() ;

        // Key 0 or below means no icon; the method returns before touching any layout already
        // built by an earlier refresh.
        if(0 >= iconImageKey)
            return ;

        ObjectImage objectImage = atomAttrib.getImage(iconImageKey);
        if((null != objectImage) && (null != objectImage.getImage())) {
            // Fix the label's size before it goes into the linear layout so the icon gets the rest
            // of the space.
            setTextBoxSizeFixed() ;

            // First icon only: create the icon view and the linear layout, and detach the label
            // from this view so it can be re-added inside the layout below.
            if(null == m_IconImageView){

                Context context = getContext() ;
                m_IconImageView = new ImageView(context) ;
                m_RootLinearLayout = new LinearLayout(context) ;

                removeView(m_RootTextView);
                addView(m_RootLinearLayout);
                m_RootLinearLayout.setGravity(Gravity.CENTER);
            }


            int textGravity = getAtomGravity(label_align);
            // The icon is a square of the atom's cross size minus both margins; for example,
            // height 60 with margin 5 and the icon on the left gives a 50x50 icon.
            int width = 0 ;
            // Icon beside the label (0: left, 2: right) is sized by height, otherwise by width
            if((icon_align == 0)||(icon_align == 2)){
                width = AtomHeight - (margin * 2) ;
            }
            else{
                width = AtomWidth - (margin * 2) ;
            }

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, width);
            layoutParams.setMargins(margin, margin, margin, margin); // 마진 조정 (좌, 상, 우, 하)
            m_IconImageView.setLayoutParams(layoutParams);
            m_RootLinearLayout.setGravity(textGravity);

            if (null != objectImage) {
                m_IconImageView.setImageBitmap(objectImage.getImage());
            }

            // Children are cleared and re-added in order on each refresh, so repeated refreshes
            // never add the label or icon twice.
            m_RootLinearLayout.removeAllViews();

            // Alignment 0 puts the icon left of the label, 2 right, 1 above and 3 below; any other
            // value leaves the layout empty, so neither label nor icon shows.
            switch(icon_align){
                case 0:

                    m_RootLinearLayout.setOrientation(LinearLayout.HORIZONTAL);

                    m_RootLinearLayout.addView(m_IconImageView);
                    m_RootLinearLayout.addView(m_RootTextView);
                    break ;
                case 2:

                    m_RootLinearLayout.setOrientation(LinearLayout.HORIZONTAL);

                    m_RootLinearLayout.addView(m_RootTextView);
                    m_RootLinearLayout.addView(m_IconImageView);
                    break ;
                case 1:

                    m_RootLinearLayout.setOrientation(LinearLayout.VERTICAL);

                    m_RootLinearLayout.addView(m_IconImageView);
                    m_RootLinearLayout.addView(m_RootTextView);
                    break ;
                case 3:

                    m_RootLinearLayout.setOrientation(LinearLayout.VERTICAL);

                    m_RootLinearLayout.addView(m_RootTextView);
                    m_RootLinearLayout.addView(m_IconImageView);

            }

        }
    }

    /**
     * For a side icon the label is measured at its natural width with height capped at the atom
     * height; for an icon above or below, width is capped and the height is natural.
     */
    private void setTextBoxSizeFixed(){
        ActionAttrib atomAttrib = TypeX.convert(ActionAttrib.class, m_AtomCore.getAttrib());
        int icon_align = atomAttrib.getIconImageAlign() ;
        int AtomWidth = m_AtomCore.getWidth();
        int AtomHeight = m_AtomCore.getHeight();

        int width = -1 ;
        int height = -1 ;
        if((icon_align == 0)||(icon_align == 2)){
            m_RootTextView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(AtomHeight, View.MeasureSpec.AT_MOST));
            width = m_RootTextView.getMeasuredWidth();

        }
        else{
            m_RootTextView.measure(View.MeasureSpec.makeMeasureSpec(AtomWidth, View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            height = m_RootTextView.getMeasuredHeight();

        }

        // The dimension not measured stays -1, the MATCH_PARENT value, so the label fills the
        // layout in that direction.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
        m_RootTextView.setLayoutParams(layoutParams);
    }

    @Override
    protected void initEvent() {

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // Clearing the current focus first lets a focused input field give up focus before
                // the click action runs.
                Activity activity = TypeX.convert(Activity.class ,v.getContext()) ;

                if(null != activity){
                    View focusedView = activity.getCurrentFocus();
                    if (null != focusedView) {
                        focusedView.clearFocus();
                    }
                }

                // Only a core that converts to ActionAtom runs the click process; otherwise the
                // click only clears focus.
                ActionAtom atomaction = TypeX.convert(ActionAtom.class , m_AtomCore);
                if(null != atomaction){
                    atomaction.clickProcess() ;
                }
            }
        });

        // When the fade animation ends, a full refresh reapplies every style, value and icon from
        // the attributes.
        m_ClickEffect.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Nothing
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                // Nothing
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                refresh();
            }
        });

        // Define a listener for long click events
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {

                // Returning false leaves the press unconsumed, so the regular click listener can
                // still fire when the finger lifts.
                m_AtomCore.longClickProcess();

                // Return false so the event is not consumed
                return false;
            }
        });
    }

    /**
     * Maps the label display type to a scale type: 0 and 4 centre without scaling, 1, 2 and 5
     * stretch to fill, 3 fits inside keeping aspect; other values keep CENTER.
     */
    private void setImageScaleType(){
        ActionAttrib atomAttrib = TypeX.convert(ActionAttrib.class , m_AtomCore.getAttrib());
        int labeldisplayType = atomAttrib.getLabelDisplayType() ;
        ImageView.ScaleType staticImageScaletype = ImageView.ScaleType.CENTER;
        switch (labeldisplayType) {
            case 0:
                staticImageScaletype = ImageView.ScaleType.CENTER;
                break;
            case 1:
                staticImageScaletype = ImageView.ScaleType.FIT_XY;
                break;
            case 2:
                staticImageScaletype = ImageView.ScaleType.FIT_XY;
                break;

            case 3:
                staticImageScaletype = ImageView.ScaleType.FIT_CENTER;
                break;

            case 4:
                staticImageScaletype = ImageView.ScaleType.CENTER;
                break;
            case 5:
                staticImageScaletype = ImageView.ScaleType.FIT_XY;
                break;
        }

        m_backgroundImageView.setScaleType(staticImageScaletype);
    }

    private void setBackgroundImage(Drawable rolloverDrawble, Drawable backgroundDrawble){
        // A state list uses the first entry whose states match, so these four entries cover every
        // focused/pressed combination and only the last shows the normal image.
        StateListDrawable stateListDrawable = new StateListDrawable();
        // Rollover image for any focused or pressed state, background image otherwise
        stateListDrawable.addState(new int[]{android.R.attr.state_focused, android.R.attr.state_pressed}, rolloverDrawble);
        stateListDrawable.addState(new int[]{android.R.attr.state_focused, -android.R.attr.state_pressed}, rolloverDrawble);
        stateListDrawable.addState(new int[]{-android.R.attr.state_focused, android.R.attr.state_pressed}, rolloverDrawble);
        stateListDrawable.addState(new int[]{-android.R.attr.state_focused, -android.R.attr.state_pressed}, backgroundDrawble); // Normal
        m_backgroundImageView.setImageDrawable(stateListDrawable);
    }

    /**
     * Scales each RGB channel to 90% and keeps alpha; for example, 0xFF808080 has channels of 128,
     * and 128 * 0.9 = 115.2 rounds to 115, giving 0xFF737373.
     */
    private int getDarkerColor(int color) {
        // Get the individual color components (ARGB)
        int alpha = Color.alpha(color);
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);

        // Define a darkening factor (0.9 means 90% of the original intensity)
        float darkeningFactor = 0.9f;

        // Calculate the new color components with the darkening factor
        int newRed = Math.round(red * darkeningFactor);
        int newGreen = Math.round(green * darkeningFactor);
        int newBlue = Math.round(blue * darkeningFactor);

        // Create the darker color
        int darkerColor = Color.argb(alpha, newRed, newGreen, newBlue);

        return darkerColor;
    }

    /**
     * Alignment codes are single flags in a 3x3 grid: 1, 2 and 4 are the top row (left, centre,
     * right), 16, 32 and 64 the middle row, and 256, 512 and 1024 the bottom row; any other value,
     * including a combination, gives NO_GRAVITY.
     */
    private int getAtomGravity(int labelAlign){

        int alignGravity = Gravity.NO_GRAVITY ;
        switch (labelAlign) {
            case 1:
                alignGravity = Gravity.TOP | Gravity.LEFT;
                break;
            case 4:
                alignGravity = Gravity.TOP | Gravity.RIGHT;
                break;
            case 256:
                alignGravity = Gravity.BOTTOM | Gravity.LEFT;
                break;
            case 1024:
                alignGravity = Gravity.BOTTOM | Gravity.RIGHT;
                break;
            case 2:
                alignGravity = Gravity.TOP | Gravity.CENTER;
                break;
            case 16:
                alignGravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
                break;
            case 512:
                alignGravity = Gravity.BOTTOM | Gravity.CENTER;
                break;
            case 64:
                alignGravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
                break;
            case 32:
                alignGravity = Gravity.CENTER;
                break;
            default:
                break;
        }
        return alignGravity ;
    }

    /**
     * Returns a copy of the bitmap passed through a flip matrix; flip types other than 1 to 3 keep
     * the identity matrix, so the image comes back unflipped.
     */
    private Bitmap setImageSymmetry(Bitmap orgBitmap){

        Bitmap rotatedBitmap = null ;
        try{

            ActionAttrib atomAttrib = TypeX.convert(ActionAttrib.class , m_AtomCore.getAttrib());
            
            Matrix matrix = new Matrix();

            int width = orgBitmap.getWidth() ;
            int height = orgBitmap.getHeight() ;
            switch(atomAttrib.getFlipType()){
                case VertSymmetry:  // 1; //수직방향 대칭
                    matrix.setScale(1, -1);
                    break ;
                case HorizonSymmetry:  // 2; //수평방향 대칭
                    matrix.setScale(-1, 1);
                    break ;
                case AllSymmetry:  // 3; //양방향 대칭
                    matrix.setScale(-1, -1);
                    break ;
            }

            rotatedBitmap = Bitmap.createBitmap(orgBitmap , 0, 0 , width , height , matrix , true) ;
        }
        catch(Exception ex){
            // On any exception the stack trace is printed and the method returns null.
            ex.printStackTrace();
        }

        return  rotatedBitmap ;
    }
    
}
