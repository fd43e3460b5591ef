/*
 * Turns an RTF file into styled text for an Android text view. A constructor opens the file as
 * UTF-8, and RtfParser returns a tree of RtfParseMap groups plus a header whose font table is
 * matched to Typeface files in a font directory. showRTF walks the tree depth first. Each group
 * with text becomes a span-styled fragment appended to builderToSend, its TextPaint is appended to
 * rtfPaints, and its metrics go into the shared lineText. The XML-aware constructor also reads Run
 * sizes and line heights, which later override the paint sizes; parsing and font setup must finish
 * before showRTF runs.
 */
package com.bralador.pqbos.topview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.ScrollingMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.AlignmentSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.LineHeightSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;

import com.CaldeDex.AppComponent.StringLib;
import com.CaldeDex.Atom.AtomCore.Atom;
import com.CaldeDex.ModelDoc.JobInformation;
import com.CaldeDex.TopEbookAtom.EBookFigure;
import com.CaldeDex.TopEbookAtom.EBookText;
import com.bralador.lib.rtfparserkit.parser.RtfFont;
import com.bralador.lib.rtfparserkit.parser.RtfStreamSource;
import com.bralador.lib.rtfparserkit.parser.RtfStringSource;
import com.bralador.lib.rtfparserkit.parser.controller.CustomTypefaceSpan;
import com.bralador.lib.rtfparserkit.parser.controller.LineText;
import com.bralador.lib.rtfparserkit.parser.controller.RtfController;
import com.bralador.lib.rtfparserkit.parser.output.RtfHeaderInfo;
import com.bralador.lib.rtfparserkit.parser.output.RtfParseMap;
import com.bralador.lib.rtfparserkit.parser.standard.RtfParser;
import com.bralador.pqbos.library.GraphicLib;
import com.bralador.pqcore.library.lightGdi.Rectangle;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * The parsed RTF reaches the screen only through the setText call in showRTF; the other public
 * methods read or adjust state that showRTF and setRTF build.
 */
public class RichTextAtomView extends TextAtomView{
	private Spannable spannable;

    private RtfParseMap rtfParseMap = null;
    private RtfHeaderInfo rtfHeaderInfo = null;
    /**
     * Maps each font file's name before its first dot to the full file name, e.g. "Sans(B).ttf" is
     * stored under "Sans(B)"; a later file with the same base name replaces the earlier one.
     */
    private HashMap<String, String> fontList = null;
    /**
     * RTF font name to loaded Typeface; rebuilt by constructFontMap after parsing, and a missing
     * key makes styling fall back to Typeface.MONOSPACE.
     */
    private HashMap<String, Typeface> fontMap = null;
    /**
     * Keyed by the exact run text, so two Runs with identical text keep only the last value
     * stored.
     */
    private HashMap<String, String> lineHeightMap = null;
    private HashMap<String, String> fontsizeMap = null;
    /**
     * Filled in document order; entry 0 is the fallback used by getRTFLineHeight and setLineText.
     */
    private List<String> lineHeightlist = null;
    private List<String> fontSizelist = null;
    private EBookFigure m_FigureAtom;
    private String fontRootPath = "";
    private float m_fScale = 1;
    private List<LineText> lineTexts;
    private LineText lineText ;
    /**
     * Byte count per character that checkLanguage compares against the length of the encoded text.
     */
    private static final int BYTE_OF_KOREAN = 3;
    private boolean isNewParagraph = true;
    private boolean isLeftalignText = false;
    private float leftPadding = 0;
    private Rectangle m_Rect = null;
    private int m_TextLength = 0, m_ShowTextLength = 0, m_CurrentTextLength = 0;
    private boolean doNotDraw = false;
	private String m_strValue = null;
    private int m_nFigureType = 0;
    private boolean m_bIsFigure = false;
    /**
     * Depth and content flag of the last text group emitted by setRtfText.
     */
    private int m_beforeGroupDepth = 0;
    private boolean m_beforeHasContent = false;
    private float m_fFontScale = 1.50f;
    private int lineCount = 0;
    private float topPadding = 0;
    /**
     * Raw RTF size of the group last passed to getPaint; setLineText reads it right after, so the
     * two calls must stay paired.
     */
    private float m_nFontSize;
    private int speechBalloonHeight = 0;
	/**
	 * One paint per fragment appended to builderToSend, in the same order.
	 */
	private ArrayList<TextPaint> rtfPaints = new ArrayList<TextPaint>();
	private HashMap<String, Typeface> rtfTypeface = new HashMap<String, Typeface>();
	private int fullFramecount, currentFramecount, initialFramecount;
	private int tempX,tempY;
	private EBookText m_TextAtom;
	private float m_fInitialScale;
	/**
	 * Accumulates every styled fragment; showRTF and setRTF append to it without clearing it
	 * first.
	 */
	SpannableStringBuilder builderToSend;

	/**
	 * Plain variant: fontRootPath keeps its default, and fontMap starts as the shared GraphicLib
	 * map until constructFontMap replaces it.
	 */
	public RichTextAtomView(Context context, String strpath, String strExtra, float fScale) {
		super(context);
		this.setBackgroundColor(Color.TRANSPARENT);
		fontMap = GraphicLib.s_hmFont;
		generateFontList();
		this.m_fScale = fScale;
		m_fInitialScale = 1.0f;
		builderToSend = new SpannableStringBuilder();
		lineTexts = new ArrayList<LineText>();
	    lineText = new LineText();
	    setMovementMethod(new ScrollingMovementMethod());
	    InputStreamReader in = null;
		try {
			in = new InputStreamReader(new FileInputStream(strpath), "UTF-8");
		    RtfParser parser = new RtfParser();
		    // Any open or read failure is caught below and leaves rtfParseMap or rtfHeaderInfo
		    // null.
		    rtfParseMap = parser.parse(new RtfStreamSource(in), new RtfController());
		    rtfHeaderInfo = parser.getRtfHeaderInfo();
		    constructFontMap();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (in != null)
				try { in.close(); } catch (IOException e) { e.printStackTrace(); }
		}
	    // Without both parse results, showRTF is skipped, so the view keeps no text rather than
	    // failing.
	    if(rtfParseMap == null || rtfHeaderInfo == null)
	    	return;

        showRTF();
	}
	
	/**
	 * Figure variant: stores the rectangle and type, and returns before parsing when
	 * StringLib.isEmpty reports either path as empty.
	 */
	public RichTextAtomView(Context context, String strpath, String fontRootPath, float fScale, Rectangle rect, int nType) {
		super(context);
		this.setBackgroundColor(Color.TRANSPARENT);
		this.fontRootPath = fontRootPath;
		generateFontList();
		this.m_fScale = fScale;
		this.m_Rect = rect;
		this.m_nFigureType = nType;
		builderToSend = new SpannableStringBuilder();
		m_fInitialScale = 1.0f;
		m_bIsFigure = true;
		lineTexts = new ArrayList<LineText>();
	    lineText = new LineText();
	    if(StringLib.isEmpty(strpath) == true || StringLib.isEmpty(fontRootPath) == true) {	    	
	    	return;
	    }
	    InputStreamReader in = null;
		try {
			in = new InputStreamReader(new FileInputStream(strpath), "UTF-8");
		    RtfParser parser = new RtfParser();
		    rtfParseMap = parser.parse(new RtfStreamSource(in), new RtfController());
		    rtfHeaderInfo = parser.getRtfHeaderInfo();
		    constructFontMap();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (in != null)
				try { in.close(); } catch (IOException e) { e.printStackTrace(); }
		}
	    if(rtfParseMap == null || rtfHeaderInfo == null)
	    	return;
	    
        showRTF();
    }

	/**
	 * XML-aware variant: the font directory comes from the owning document's file path, and the
	 * per-run maps are allocated before parsing so setRTFXMLContent can fill them.
	 */
	public RichTextAtomView(Context context, String strPathRTF, String strPathXML, String strExtra, float fScale, Rectangle rect, EBookText text) {
        super(context);
        this.setBackgroundColor(Color.TRANSPARENT);
        String fontRootPath = StringLib.getFontPath(((JobInformation) text.getInformation()).getDocument().getFilePath());
        fontMap = GraphicLib.s_hmFont;
        this.fontRootPath = fontRootPath;
        generateFontList();        
        
        //setting
        this.m_fScale = fScale;
        this.m_Rect = rect;
        m_fInitialScale = 1.0f;        
        m_TextAtom = text;
        builderToSend = new SpannableStringBuilder();
        
        lineTexts = new ArrayList<LineText>();
        lineText = new LineText();                
        
        lineHeightMap = new HashMap<String, String>();
        fontsizeMap = new HashMap<String, String>();
        lineHeightlist = new ArrayList<String>();
        fontSizelist = new ArrayList<String>();
        
        if(StringLib.isEmpty(strPathRTF) == true) {    	
        	return;
        }
        
        //parsing - first parsing
        InputStreamReader in = null;
        try {
            in = new InputStreamReader(new FileInputStream(strPathRTF), "UTF-8");

            RtfParser parser = new RtfParser();
            rtfParseMap = parser.parse(new RtfStreamSource(in), new RtfController());

            rtfHeaderInfo = parser.getRtfHeaderInfo();
            // Read after the RTF parse and before constructFontMap, so the size and line-height
            // maps are ready when showRTF styles the runs.
            setRTFXMLContent(strPathXML);
            constructFontMap();
            
        } catch(UnsupportedEncodingException e) {
        	e.printStackTrace();
		} catch(FileNotFoundException e) {
			e.printStackTrace();
		} catch(IOException e) {
			e.printStackTrace();
		} finally {
			if (in != null)
				try { in.close(); } catch (IOException e) { e.printStackTrace(); }
		}

        if(rtfParseMap == null || rtfHeaderInfo == null)
        	return;

        showRTF();
	}

	/**
	 * Lists the font directory once; when the root is not a directory, fontList stays empty and
	 * only getFontFile's search (finding nothing) remains.
	 */
	private void generateFontList() {
        fontList = new HashMap<String, String>();
        File root = new File(fontRootPath);
        if (root.isDirectory()) {
            String[] list = root.list();
            for (String fontName : list) {
                String[] split = fontName.split("\\.");
                fontList.put(split[0], fontName);
            }
        }
    }

    /**
     * Resolves each font named in the RTF header: an exact base-name hit is loaded only if the
     * file exists, otherwise getFontFile searches by substring; fonts with no file get no entry.
     */
    private void constructFontMap() {
        fontMap = new HashMap<String, Typeface>();
        for(String key : rtfHeaderInfo.getFontTable().values()) {
            String fontFile = fontList.get(key);
            if(fontFile != null) {
                if (new File(fontRootPath + fontFile).exists())
                    fontMap.put(key, Typeface.createFromFile(fontRootPath + fontFile));
            } else {
                fontFile = getFontFile(key);
                if(fontFile != null)
                    fontMap.put(key, Typeface.createFromFile(fontRootPath + fontFile));
            }
        }
    }

    /**
     * Chooses among files whose names contain the key. The first one with "(B)" wins at once;
     * among several others, the first with "(I)" is returned; a single match is returned as is;
     * several matches with no "(I)" give null. For key "Sans" with "Sans(I).ttf" and "Sans.ttf",
     * the result is "Sans(I).ttf".
     */
    private String getFontFile(String key) {
        List<String> list = new ArrayList<String>();
        for(String fontFile : fontList.values()) {
            if(fontFile.contains(key)) {
            	if(fontFile.contains("(B)") == true)
            		return fontFile;
            	list.add(fontFile);
            }
        }
        //check bold first, italic second
        if(list.size() > 1) {
        	int nIndex = 0;
        	for(nIndex = 0 ; nIndex < list.size() ; nIndex++) {
        		String strTemp = list.get(nIndex);
        		if(strTemp.contains("(I)") == true)
        			return strTemp;
        	}
        }
        else if(list.size() > 0) {
        	return list.get(0);
        }
        return null;
    }

    /**
     * Picks m_fFontScale from the screen diagonal in exclusive bands, so values on a boundary such
     * as 5.1 or 4.4, and gaps such as 4.8, fall through to 1.5.
     */
    private void initFontScale() {
        if (5.1f < GraphicLib.s_fInch && GraphicLib.s_fInch < 5.5f){
            m_fFontScale = 1.46f;
        }
        else if (4.99f < GraphicLib.s_fInch && GraphicLib.s_fInch < 5.1f){
            m_fFontScale = 1.45f;
        }
        else if (4.4f < GraphicLib.s_fInch && GraphicLib.s_fInch < 4.7f){
            m_fFontScale = 1.44f;
        }
        else if(4.0f < GraphicLib.s_fInch && GraphicLib.s_fInch < 4.4f) {
			m_fFontScale = 1.43f;
		}
        else {
            m_fFontScale = 1.5f;
        }
    }
    
    /**
     * Section and Paragraph tags set pending LineHeight and FontSize values, a Run may replace the
     * size, and the pending values are stored against that Run's text and then cleared, so each
     * one applies to the next Run only.
     */
    private void setRTFXMLContent(String strPath) {
    	FileInputStream xmlIn = null;
    	try {
    	    HashMap<String, String> textLineHeights = new HashMap<String, String>();

    		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
    		XmlPullParser m_xmlParser = factory.newPullParser();

    		// XML 파일을 파서에 설정
    		xmlIn = new FileInputStream(strPath);
    		m_xmlParser.setInput(xmlIn, "UTF-8");
    		int eventType = m_xmlParser.getEventType();
    		String fontSize = "";
    		String lineHeight = "";

    		while (eventType != XmlPullParser.END_DOCUMENT) { // 문서의 끝이 아닐동안. 즉 문서 처음부터 끝까지
                if (eventType==XmlPullParser.START_TAG) { 
                	String tagName = m_xmlParser.getName();
                	
                	if (tagName.equals("Section")) {
                		for(int i = 0; i < m_xmlParser.getAttributeCount(); i++ ) {
            				if(m_xmlParser.getAttributeName(i).equals("LineHeight") == true) {
            					lineHeight = m_xmlParser.getAttributeValue(i);
            				}
            				else if(m_xmlParser.getAttributeName(i).equals("FontSize") == true)
            					fontSize = m_xmlParser.getAttributeValue(i);
            			}
					}
                	
                	if (tagName.equals("Paragraph")) {
            			for(int i = 0; i < m_xmlParser.getAttributeCount(); i++ ) {
            				if(m_xmlParser.getAttributeName(i).equals("LineHeight") == true) {
            					lineHeight = m_xmlParser.getAttributeValue(i);
            				}
            				else if(m_xmlParser.getAttributeName(i).equals("FontSize") == true)
            					fontSize = m_xmlParser.getAttributeValue(i);
            			}
            		}

                	if (tagName.equals("Run")) {
                		for(int i = 0; i < m_xmlParser.getAttributeCount(); i++ ) {
                			if(m_xmlParser.getAttributeName(i).equals("FontSize") == true) {
            					fontSize = m_xmlParser.getAttributeValue(i);
            				}
            			}
                		// nextText leaves the parser on the Run's end tag, so the next() call at
                		// the bottom of the loop continues after the Run.
                		String value = m_xmlParser.nextText();
                		if(value == null)
                			value = "";
	                	// With no size pending, the value stored under the last key in the
	                	// HashMap's iteration order is reused, which need not be the most recent
	                	// Run; with none at all, "10" is used.
	                	if(fontSize == null || fontSize.equals("")) {
		                	if(fontsizeMap != null) {
		                		Object[] objarray = fontsizeMap.keySet().toArray();
		                		fontSize = objarray.length > 0 ? fontsizeMap.get(objarray[objarray.length - 1]) : null;
		                		if(fontSize == null)
		                			fontSize = "10";
		                	}
		                	else
		                		fontSize = "10";
		                }
	                	
	                	// After the fallback above the size is never empty here, so every Run
	                	// records one size in both the map and the list.
	                	if(fontSize.length() > 0) {
	                		fontsizeMap.put(value, fontSize);
	                		fontSizelist.add(fontSize);
	                		fontSize = "";
	                	}
        				
        				// Because lineHeight is cleared after use, a Paragraph's LineHeight
        				// attaches only to the first Run that follows it.
        				if(lineHeight.length() > 0) {
        					textLineHeights.put(value, lineHeight);
        					lineHeightMap.put(value, lineHeight);
        					lineHeightlist.add(lineHeight);
        					lineHeight = "";
        				}
                	}
                }
                eventType = m_xmlParser.next();
    		}
    	} 
    	catch (Exception e) {
    		e.printStackTrace();
    	} 
    	finally {
    		Log.d("rtfcomplete", "");
    		if (xmlIn != null)
    			try { xmlIn.close(); } catch (IOException e) { e.printStackTrace(); }
    	}
    }
    
    /**
     * Depth-first walk: child groups are visited in key order 0..size-1, which assumes consecutive
     * integer keys, and each child's text is emitted before its parent's own text.
     */
    private void setRTFContent(RtfParseMap map) {
        int depth = 0;

        if(map == null)
            return;

        initFontScale();

        depth = map.getGroupDepth();

        if(map.hasContentsGroup()) {
            HashMap<Integer, RtfParseMap> hashMap = map.getContentsGroup();
            int iSize = hashMap.size();
            for(int iIndex = 0; iIndex < iSize; iIndex++) {
                RtfParseMap intermap = hashMap.get(iIndex);
                int interdepth = intermap.getGroupDepth();

                // Optional groups and children at the parent's depth are skipped; the others get
                // the parent passed to setUnChangedAttribute before recursion.
                if(!intermap.isOptional() && depth != interdepth) {
                    intermap.setUnChangedAttribute(map);
                    setRTFContent(intermap);
                }
            }
            setRtfText(map);
        }
        else {
            setRtfText(map);
        }
    }

    /**
     * Emits one fragment for a group that has text or a line break; empty text with a line break
     * becomes the system line separator so the break still appears.
     */
    private void setRtfText(RtfParseMap partmap) {
        RtfParseMap map = null;
        int nLineSpace = 0;
        int depth = 0;

        map = partmap;
        nLineSpace = map.getLineSpace();
        depth = map.getGroupDepth();
        if(!(map.hasContentText() || map.isNextLine())) {
            return;
        }

        TextPaint paint = getPaint(map);
        
        String value = map.getContentText();
        if(value.equals("") == true && map.isNextLine() == true)
        	value = System.getProperty("line.separator");
        SpannableStringBuilder ssb = new SpannableStringBuilder(value);
        int len = ssb.length();
        // Spans cover the whole fragment and are exclusive at both ends, so text appended later
        // does not inherit them.
        ssb.setSpan(new ForegroundColorSpan(paint.getColor()), 0, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //set font size
        if(fontsizeMap != null) {
        	String strSize = fontsizeMap.get(value);
        	if(strSize != null) {
        		try
                {
	        		double fSize = Double.parseDouble(fontsizeMap.get(value));
	                fSize = fSize * getFontScale();
	        		ssb.setSpan( new AbsoluteSizeSpan((int)fSize), 0, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
	            catch(Exception e)
                {
	            	if(fontSizelist.size() > 0) {
	        			double fSize = Double.parseDouble(fontSizelist.get(0));
		                fSize = fSize * getFontScale();
		        		ssb.setSpan( new AbsoluteSizeSpan((int)fSize), 0, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	        		}
	        		else {
	        			ssb.setSpan( new AbsoluteSizeSpan((int)paint.getTextSize()), 0, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	        		}
                }
        	}
        	else {
        		if(fontSizelist.size() > 0) {
        			double fSize = Double.parseDouble(fontSizelist.get(0));
	                fSize = fSize * getFontScale();
	        		ssb.setSpan( new AbsoluteSizeSpan((int)fSize), 0, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        		}
        		else {
        			ssb.setSpan( new AbsoluteSizeSpan((int)paint.getTextSize()), 0, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        		}
        	}
        }
        else
        	ssb.setSpan( new AbsoluteSizeSpan((int)paint.getTextSize()), 0, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        Typeface tp = null;
        try{
        	tp = fontMap.get(map.getFont());
        }
        catch(Exception e)
        {
        }
        // Both a missing map entry and a failed lookup end in MONOSPACE, matching the fallback in
        // getPaint.
        if(tp == null)
        	tp = Typeface.MONOSPACE;
        		
        ssb.setSpan(new CustomTypefaceSpan(tp), 0, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        
        if (map.isStrikeThrough()) {
            ssb.setSpan(new StrikethroughSpan(), 0, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        
        if (map.isUnderLine()) {
            ssb.setSpan(new UnderlineSpan(), 0, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        
        if (map.isBold()) {
            ssb.setSpan(new StyleSpan(Typeface.BOLD), 0, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        
        if (map.isItalic()) {
            ssb.setSpan(new StyleSpan(Typeface.ITALIC), 0, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // CENTER and RIGHT map to centred and opposite alignment; any other value marks the whole
        // view as left-aligned, and that flag is never reset.
        switch (map.getAlign()) {

    		case CENTER:
    			ssb.setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER), 0, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    		  	break;
    			    		
    		case RIGHT:
    			ssb.setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_OPPOSITE), 0, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    			break;
    		default:
    			isLeftalignText = true;
    			ssb.setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_NORMAL), 0, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    			break;
        }
        
        builderToSend.append(ssb);
        rtfPaints.add(paint);

        LineText.Language lang;
        lang = checkLanguage(value);
        
        setLineText(value,
		        	paint, 
		            nLineSpace / 15, 
		            lang,
		            map);

        m_beforeGroupDepth = depth;

        // Whitespace-only text counts as having no content.
        if(map.getContentText().trim().length() > 0)
            m_beforeHasContent = true;
        else
            m_beforeHasContent = false;
    }

    /**
     * Rebuilds the line records and renders; builderToSend and rtfPaints are not cleared, so a
     * second call appends a copy of the text.
     */
    public void showRTF() {
        lineTexts = new ArrayList<LineText>();
        lineText = new LineText();
        doNotDraw = false;
        
        setRTFContent(rtfParseMap);

        // setLineText never starts a new LineText, so every run of the document ends up in this
        // single entry.
        lineTexts.add(lineText);

        // getStringBuilder trims one trailing newline before the length is taken, so the stored
        // length excludes it.
        setTextLength(getStringBuilder().length());

        //SetText 
        setText(builderToSend);
    }
    
    /**
     * Parses RTF from a string into the same builder and line state but does not call setText; on
     * a parse error lineTexts is left empty.
     */
    public void setRTF(String strRtfText) {
        lineTexts = new ArrayList<LineText>();
        lineText = new LineText();
        doNotDraw = false;

        RtfParser parser = new RtfParser();
        RtfParseMap map = new RtfParseMap();
        try {
            map = parser.parse(new RtfStringSource(strRtfText), new RtfController());
            rtfHeaderInfo = parser.getRtfHeaderInfo();
            constructFontMap();

        } catch(IOException e) {
        	e.printStackTrace();
        	return;
		}
        
        setRTFContent(map);
        lineTexts.add(lineText);
        setTextLength(getStringBuilder().length());
    }

    /**
     * Builds the measuring paint for a group; bold uses a bold derivative of the typeface, while
     * italic is drawn with a -0.3 skew instead of an italic face.
     */
    private TextPaint getPaint(RtfParseMap _map) {

    	TextPaint paint = new TextPaint();

        Typeface tp = fontMap.get(_map.getFont());
        if (tp != null) {
            paint.setTypeface(tp);
        } 
        else {
        	tp = Typeface.MONOSPACE;
            paint.setTypeface(tp);
        }
        
        paint.setAntiAlias(true);
        // Side effect used by setLineText: records the raw RTF size before it is converted.
        m_nFontSize = _map.getFontSize();

        paint.setTextSize(getEngineFontSize(_map.getFontSize(),_map.getFont()));
        
        paint.setColor(_map.getColor());
        
        if (_map.isBold()) {
            paint.setTypeface(Typeface.create(tp, Typeface.BOLD));
        }
        
        paint.setUnderlineText(_map.isUnderLine());
        
        paint.setStrikeThruText(_map.isStrikeThrough());
        
        if (_map.isItalic()) {
        	paint.setTextSkewX(-0.3f);	
        }
    	paint.setTextAlign(_map.getAlign());
        
        return paint;
    }


	
    /**
     * Engine size = RTF size × device factor × 0.9 × per-font scale; for size 24 on a device where
     * isGalFHD is false and the font scale is 1: 24 × 175/180 × 0.9 = 21.0.
     */
    private float getEngineFontSize(float fontSize,String strFont) {
    	float fScale = 1;
    	float fDensity = GraphicLib.s_fdensity;
    	float fDpi = GraphicLib.s_fdensityDpi;
    	if(GraphicLib.isGalFHD())
    	{
    		fScale = 1.1527778f;
    	}
    	else
    	{
    		fScale = 175.0f/180.0f;
    	}
    	
					
		float fReturnFontSize = (float) (fontSize * fScale * 0.9 * getFontScale(strFont)); 
		return fReturnFontSize;		
	}
    
    /**
     * Fonts that RtfFont does not return an instance for keep a scale of 1.
     */
    private float getFontScale(String strFont) {
    	RtfFont rtfInstance = RtfFont.getInstance(strFont);
    	if(rtfInstance != null)
    		return rtfInstance.getFontScale();
		return 1.00f;
	}
    
	/**
	 * Device factor applied to XML font sizes in setRtfText, separate from the one in
	 * getEngineFontSize.
	 */
	public float getFontScale(){
		float fReturnScale = 1;
		if(GraphicLib.isGalFHD())
		{
			fReturnScale = 0.25179857f;
		}
		else
		{
			fReturnScale = 1.1111112f;
		}
		return fReturnScale;
	}

    /**
     * Removes exactly one trailing "\n" in place on each call, so "Hi\n\n" becomes "Hi\n" on the
     * first call and "Hi" on the next.
     */
    public SpannableStringBuilder getStringBuilder() {
    	if(builderToSend.toString().equals("") == false &&
    			builderToSend.toString().lastIndexOf("\n") == builderToSend.toString().length()-1)
    		builderToSend = builderToSend.delete(builderToSend.toString().length()-1, builderToSend.toString().length());
        return builderToSend;
    }
    
    /**
     * First XML line height divided by 10 with integer division: "120" gives 12, the default "9"
     * gives 0, and a non-numeric value gives 0.
     */
    public int getRTFLineHeight() {
    	String strHeight = "9";
    	if(lineHeightlist != null && lineHeightlist.size() > 0) {
    		strHeight = lineHeightlist.get(0);
    	}
    	
    	int nHeight = 0;
    	try
        {
    		nHeight = Integer.parseInt(strHeight);
    		nHeight = nHeight/10;
        }
        catch(Exception e)
        {
        }
    	
    	return nHeight;
    }
    
    /**
     * Adds this run's paint, text, width and font data to the shared lineText, so all values
     * describe the whole document's runs.
     */
    private void setLineText(String strContentText, TextPaint _paint, float _nLineSpace, LineText.Language _lang, RtfParseMap map) {
        lineText.addPaint(_paint);
        lineText.addText(strContentText, map.isParagraph());
        lineText.setLanguage(_lang);
        lineText.setLineSpace(_nLineSpace);
        // Called once for every run, each time with lineText's current line space and 0.15.
        setLineSpacing(lineText.getLineSpace(), 0.15f);

        float fWidth;
        fWidth = _paint.measureText(strContentText);
        lineText.addWidth(fWidth);

        //set Line Height
        float lineHeight = getLineHeight(_paint, _lang);
        lineText.setHeight(lineHeight);
        
    	// Only the first XML line height is used, whichever run is being added.
    	if(lineHeightlist != null && lineHeightlist.size() > 0) {
    		String strHeight = lineHeightlist.get(0);
    		int size = Integer.parseInt(strHeight);

            lineText.setLineHeight(size);
    	}
       
        if (fontSizelist != null &&  fontSizelist.size() > 0) {
			// Largest XML size across the document; the later setFontSize call with the paint size
			// replaces it, leaving the last run's paint size.
			float fontSizeH = getMaximumFloat(fontSizelist);
        	lineText.setFontSize(fontSizeH);
		}
        
        lineText.setLeftPadding(leftPadding);

        lineText.addFontSize(m_nFontSize);
        lineText.addFontName(map.getFont());

        
        // The font name is updated when this run's raw size equals the largest raw size seen so
        // far.
        if(lineText.getMaxFontSize() == m_nFontSize) {
            lineText.setMaxFontName(map.getFont());
        }

        if(lineText.isMaxFontSize(_paint.getTextSize())) {
            lineText.setLargestPaint(_paint);
        }
        lineText.setFontSize(_paint.getTextSize());
        lineText.setColor(_paint.getColor());
    }
	 
	/**
	 * The top metric is negative and bottom positive, so top -30 and bottom 8 give 30 - 8 = 22;
	 * the language argument does not change the result.
	 */
	public float getLineHeight(TextPaint paint, LineText.Language _lang) {
        float fontLineHeight;
        Paint.FontMetrics fm;
     
		fm = paint.getFontMetrics();
		
        fontLineHeight = Math.abs(fm.top) - fm.bottom;

        return fontLineHeight;
    }
	
	/**
	 * Empty strings are skipped and the result starts at 0, so an empty list or only negative
	 * sizes yields 0.
	 */
	private float getMaximumFloat(List<String> fontSizelist) {
		float fLargeStr = 0;
		
		for (String str : fontSizelist) {
			if(str.length() > 0) {
				float fStr = Float.parseFloat(str);
				fLargeStr = (fLargeStr < fStr) ? fStr : fLargeStr;
			}
		}
		
		return fLargeStr;
	}

    /**
     * Separator characters are removed first; String.getBytes uses Android's default UTF-8, so "Hi
     * there" gives 7 bytes for 7 chars (English), three bytes per char gives Korean, and anything
     * else gives Mixed.
     */
    private LineText.Language checkLanguage(String contentText) {
        String strLanguage = contentText;
        strLanguage = strLanguage.replaceAll("\\p{Z}", "");

        if(strLanguage.getBytes().length == strLanguage.length()) {
            return LineText.Language.English;
        }
        else if(strLanguage.getBytes().length == (strLanguage.length() * BYTE_OF_KOREAN)) {
            return LineText.Language.Korean;
        }
        else
            return LineText.Language.Mixed;
    }

    /**
     * Builds masking word lists only for lines that have none, so calling it again does not
     * rebuild existing lists.
     */
    public void prepareTextMaskingAnimation(){
        for (LineText lineText : lineTexts) {
            if (lineText.getWordTexts() == null || lineText.getWordTexts().size() == 0) {
                lineText.createMaskingWordList();
            }
        }
    }
    
    /**
     * Empties the text builder only; line records, paints and lengths keep their values.
     */
    public void clear(){
    	builderToSend.clear();
    }
    
    /**
     * Line space of the first child's first child of the root, or 0 when any link in that chain is
     * missing.
     */
    public int getContentLineSpace(){
    	int iReturn = 0;
    	if(rtfParseMap!=null&&rtfParseMap.getContentsGroup()!=null)
    		if(rtfParseMap.getContentsGroup().get(0)!=null)
    			if(rtfParseMap.getContentsGroup().get(0).getContentsGroup()!=null && rtfParseMap.getContentsGroup().get(0).getContentsGroup().get(0)!=null)
    				iReturn = rtfParseMap.getContentsGroup().get(0).getContentsGroup().get(0).getLineSpace();
    	return iReturn;
    }

	@Override
	public void onDraw(Canvas canvas,Atom atom){
		super.onDraw(canvas, atom);
	}

    /**
     * Line-height span that targets three quarters of the given size, e.g. 40 becomes 30,
     * multiplied by the paint density when a paint is passed.
     */
    private static class Height implements LineHeightSpan.WithDensity {
        private int mSize;
        private static float sProportion = 0;

        public Height(int size) {
            mSize = (int) Math.floor((double)size * 0.75);
        }

        public void chooseHeight(CharSequence text,
                                 int start, int end,
                                 int spanStartV, int v,
                                 Paint.FontMetricsInt fm) {
        	
            chooseHeight(text, start, end, spanStartV, v, fm, null);
        }

        @Override
        public void chooseHeight(CharSequence sequence, int start, int end, int spanStartV, int v, Paint.FontMetricsInt fm, TextPaint paint) {
            int size = mSize;
            if (paint != null) {
                size *= paint.density;
            }

            // When the natural height is below the target, top is moved up so bottom - top equals
            // the target.
            if (fm.bottom - fm.top < size) {
                fm.top = fm.bottom - size;
                fm.ascent -= size;
            } else {
                // The ratio of the letters' measured top to the ascent at size 100 is computed
                // once and cached in the static field for all instances.
                if (sProportion == 0) {
                    Paint p = new Paint();
                    p.setTextSize(100);
                    Rect r = new Rect();
                    p.getTextBounds("ABCDEFG", 0, 7, r);
                    sProportion = r.top / p.ascent();
                }

                // Pixels the glyphs need above the baseline; if sProportion were 0.7 and top were
                // -40, need would be 28.
                int need = (int) Math.ceil(-fm.top * sProportion);

                // Three cases: keep the descent if the target leaves room for it, else fit exactly
                // need above the baseline, else squeeze everything above it. With target 30, need
                // 28 and descent 8, the second case gives top -28 and bottom 2.
                if (size - fm.descent >= need) {
                    fm.top = fm.bottom - size;
                    fm.ascent = fm.descent - size;
                } else if (size >= need) {
                    fm.top = fm.ascent = -need;
                    fm.bottom = fm.descent = fm.top + size;
                } else {
                    fm.top = fm.ascent = -size;
                    fm.bottom = fm.descent = 0;
                }
            }
        }
    }
	
	/**
	 * Returns the live list, so changes by a caller affect this view.
	 */
	public ArrayList<TextPaint> getRtfPaints() {
		return rtfPaints;
	}
	
	public boolean isLeftAlignedText() {
		return isLeftalignText;
	}

	/**
	 * showRTF and setRTF replace this list, so a reference held from earlier does not see later
	 * content.
	 */
	public List<LineText> getlineTexts() {
		return lineTexts;
	}
	
	/**
	 * The first call with a non-zero count also fixes initialFramecount; later calls update only
	 * the full count.
	 */
	public void setAnimationFrameCount(int fullFramecount){
		this.fullFramecount = fullFramecount;
		if(initialFramecount==0)
			initialFramecount = fullFramecount;
	}
	
	public void setCurrentFrameCount(int currentFramecount){
		this.currentFramecount = currentFramecount;
	}
	
	public Rectangle getRect(){
		return m_Rect;
	}
	
	public int getAnimationFrameCount(){
		return fullFramecount;
	}
	
	public int getCurrentFrameCount(){
		return currentFramecount;
	}
	
	public void resetColorSpan(){
	}
	
	public void drawMasking(Canvas canvas) {
	}
	
	public void setTempX(int _int) {
		this.tempX = _int;
	}
	
	public void setTempY(int _int) {
		this.tempY = _int;
	}
	
	public void setSpeechBallonHeight(int _int) {
		this.speechBalloonHeight = _int;
	}
	
	public int getSpeechBallonHeight() {
		return this.speechBalloonHeight;
	}
	
	public int getTempX() {
		return this.tempX;
	}
	
	public int getTempY() {
		return this.tempY;
	}
	
	/**
	 * Set by showRTF and setRTF to the builder length after one trailing newline is trimmed.
	 */
	public void setTextLength(int textLen){
		m_TextLength = textLen;
	}
	
	/**
	 * Stays 0 until setAnimationFrameCount receives a non-zero count.
	 */
	public int getInitialFramecount(){
		return initialFramecount;
	}
	
	public int getTextLength(){
		return m_TextLength;
	}
	
	/**
	 * Stored for callers.
	 */
	public void setShowTextLength(int showlen){
		m_ShowTextLength = showlen;
	}



}
