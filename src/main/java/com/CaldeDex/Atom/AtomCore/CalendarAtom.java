/*
 * Shows a month calendar whose schedules are loaded from a database table, and lets scripts move
 * the shown date, add, update or delete schedules by title, and colour single days. Script codes
 * come in through action, setProperty and getProperty, which map short alias codes onto
 * raw_CalendarAction, setCalendarProperty and getCalendarProperty. Schedule edits change
 * m_ScheduleDataList and queue the row in one of three pending lists. scheduleUpdateDB then turns
 * those lists into SQL from configured templates, runs the statements and clears the lists.
 * loadRecord reopens the data node for a date range and rebuilds the schedule list from its rows.
 * Date and schedule changes raise script events by handing runnables to m_Infomation.addProcess.
 */
package com.CaldeDex.Atom.AtomCore;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import com.CaldeDex.AppComponent.DateLib;
import com.CaldeDex.AppComponent.StringLib;
import com.CaldeDex.AppComponent.TypeX;
import com.CaldeDex.AppComponent.interfaceComponent.IBrowse;
import com.CaldeDex.AppComponent.interfaceComponent.IObjectAtomAttrib;
import com.CaldeDex.Atom.AtomAttrib.CalendarAttrib;
import com.CaldeDex.Atom.AtomCore.Component.Calendar.CalendarScheduleData;
import com.CaldeDex.Atom.AtomView.AtomBase;
import com.CaldeDex.Atom.AtomView.CalendarofAtom;
import com.CaldeDex.Atom.Data.DataRowNode;
import com.CaldeDex.Atom.Data.DataTableNode;
import com.CaldeDex.DBCoreX.DataServiceManager;
import com.CaldeDex.Define.PQSerializeException;
import com.CaldeDex.ModelDoc.JobInformation;
import com.bralador.pqbos.sql.SQLModel;
import com.bralador.pqbos.sql.SqlQueryLib;
import com.bralador.pqbos.topatom.Look;
import com.bralador.pqbos.topatom.dbmanager.DBMaster;
import com.bralador.pqbos.topdbmanager.DBMgrNode;
import com.bralador.pqcore.exception.PQScriptException;
import com.bralador.pqcore.topapp.CArchiveX;
import com.bralador.pqcore.topapp.CVarArrayX;
import com.bralador.pqcore.topapp.CVariantX;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

/**
 * Implements IBrowse, but most browse members below are stubs that return null or false or do
 * nothing. The calendar logic lives in the schedule, date and colour members.
 */
public class CalendarAtom extends Look implements IBrowse {

    /**
     * Its year and month choose which schedules makeWhere selects. It starts as the time of
     * construction, and serialize replaces it when the design start type is 1.
     */
    private Date m_CurrentDate = new Date();
    /**
     * Only the reload codes 8 and 345 in action set this flag, and it is only read back through
     * getIsReSearch.
     */
    private boolean m_isReSearch = false;
    /**
     * loadRecord replaces this list with a new instance, so a reference taken earlier from
     * getScheduleDataList does not see later loads.
     */
    private ArrayList<CalendarScheduleData> m_ScheduleDataList = new ArrayList<>();
    //Calendar Color Script
    private ArrayList<Object[]> m_backgroundColorScriptList = new ArrayList<>();
    /**
     * Maps an 8-digit date key to a colour. A second script for the same key overwrites the first
     * entry here, while m_backgroundColorScriptList keeps both.
     */
    private HashMap<String, Integer> m_DateBackgroundHash = new HashMap<>();

    /**
     * Schedules created since the last successful flush. scheduleUpdateDB writes them with the
     * insert template.
     */
    private ArrayList<CalendarScheduleData> m_ScheduleInsertList = new ArrayList<>();
    /**
     * Existing schedules whose fields changed. addScheduleData adds each object at most once.
     */
    private ArrayList<CalendarScheduleData> m_ScheduleUpdateList = new ArrayList<>();
    /**
     * Schedules removed from the display list that still need a delete statement.
     */
    private ArrayList<CalendarScheduleData> m_ScheduleDeleteList = new ArrayList<>();
    /**
     * This class only ever sets the flag to true, after a load and after a flush. Clearing it is
     * left to callers of setNeedScheduleUpdate.
     */
    private boolean needScheduleUpdate = true;

    @Override
    public void serialize(CArchiveX ar) throws PQSerializeException {
        super.serialize(ar);
        //현재 날짜 디자인화면 시작일 값으로 셋팅
        CalendarAttrib attrib = TypeX.convert(CalendarAttrib.class, getAttrib());
        // With start type 1, the first six digits of strStartDate are read as year and month, and
        // the date moves to day 1 of that month. For example, month digits 03 become Calendar
        // month index 2. Calendar.set keeps the current time of day. A string shorter than six
        // characters, or one with non-digits in those places, throws from substring or parseInt.
        if (attrib != null && attrib.getnDisplayStartDateType() == 1) {
            String startDate = attrib.getstrStartDate();
            int year = Integer.parseInt(startDate.substring(0, 4));
            int month = Integer.parseInt(startDate.substring(4, 6)) - 1;

            Calendar calendar = Calendar.getInstance();
            calendar.set(year, month, 1);
            m_CurrentDate = calendar.getTime();
        }
    }

    @Override
    public AtomBase createAtomBase(Context context, LifecycleOwner tabPage, ViewGroup parentVG) {
        // The view is added to parentVG and its window is created only when the attribute converts
        // to CalendarAttrib. Otherwise the view is still returned, but it is unattached.
        CalendarofAtom retAtom = new CalendarofAtom(context, tabPage, this);

        CalendarAttrib attrib = TypeX.convert(CalendarAttrib.class, getAttrib());
        if (attrib != null) {
            retAtom.setTag(attrib.getProperVar());
            parentVG.addView(retAtom);
            retAtom.createWindow();
        }
        return retAtom;
    }

    /**
     * Titles act as the schedule key. This is a linear, case-sensitive search that returns the
     * first match, or null when none matches. addScheduleData and deleteScheduleData both rely on
     * it.
     */
    public CalendarScheduleData getCalendarScheduleData(String Title) {
        CalendarScheduleData retData = null;

        for (CalendarScheduleData data : getScheduleDataList()) {
            if (data.getTitle().equals(Title)) {
                retData = data;
                break;
            }
        }
        return retData;
    }

    /***
     * 실제 선택된 Schedule을 삭제한다
     * @param Title : Title
     */
    public void deleteScheduleData(String Title) {
        // An unknown title does nothing: no queue entry, no database call and no refresh.
        CalendarScheduleData pData = getCalendarScheduleData(Title);
        if (pData != null) {
            m_ScheduleDataList.remove(pData);
            //만일 이미 존재했다가 삭제된 데이터라면 삭제 쿼리를 추가한다
            m_ScheduleDeleteList.add(pData);
            //스케줄데이터를 DB와 맞게 UpDate 한다
            scheduleUpdateDB();
            refresh();//Schedule 데이터를 없앴으므로 화면을 갱신한다.(모든 스케줄들을 지움)
        }
    }

    /**
     * Works as an upsert keyed by title. A new title creates a schedule and queues it for insert.
     * An existing title overwrites the fields of the object already in the list and queues it for
     * update. Because the title is the key, renaming is not possible here; a different title makes
     * a second schedule. Both paths flush to the database at once and redraw.
     */
    public void addScheduleData(String Title, String StartDate, String EndDate, String Content, int backcolor, int fontcolor) {
        boolean isAddSchedule = false;

        CalendarScheduleData pData = getCalendarScheduleData(Title);
        if (pData == null) { //새로운 Schedule 이므로 리스트에 추가해준다.
            isAddSchedule = true;
            pData = new CalendarScheduleData();
        }

        pData.setStartDate(StartDate);
        pData.setEndDate(EndDate);
        pData.setTitle(Title);
        pData.setContent(Content);
        pData.setBackground(backcolor);
        pData.setFontColor(fontcolor);

        if (isAddSchedule) {//추가 되는 아이템이면
            m_ScheduleDataList.add(pData);
            m_ScheduleInsertList.add(pData);
        } else {//이미 존재하는 아이템이면
            // The same object may be edited several times before a flush. This guard keeps it from
            // producing duplicate update statements.
            if (!m_ScheduleUpdateList.contains(pData)) {
                m_ScheduleUpdateList.add(pData);
            }
        }
        //스케줄데이터를 DB와 맞게 UpDate 한다
        scheduleUpdateDB();
        refresh();//Schedule 데이터를 추가 했으므로 화면을 갱신한다.
    }

    /**
     * Returns 0 on success and for unrecognised codes, 9 when too few parameters are given, and 7
     * when the date cannot be parsed. vPara[0] is never read; the arguments start at index 1.
     */
    private int raw_CalendarAction(int iCode, CVariantX[] vPara, CVariantX vRet) {
        int nCalendarActionRet = 0;

        switch (iCode) {
            case 838: {//달력의 날짜를 변경한다
                // Needs vPara[1], the target date as yyyyMMdd digits.
                if (vPara == null || 2 > vPara.length) {
                    nCalendarActionRet = 9;
                    break;
                }
                String strDate = vPara[1].toStringX();
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
                Date tmpDate = null;
                try {
                    tmpDate = dateFormat.parse(strDate);
                    // The date is set before the year-month event is queued, so the event
                    // parameters come from the new date. The event is queued even when only the
                    // day changed.
                    setCurrentDate(tmpDate);
                    executeChangedYearMonthProcess();
                } catch (ParseException e) {
                    e.printStackTrace();
                    nCalendarActionRet = 7;
                }
            }
            break;
            case 839: { //달력에 일정을 추가/수정한다
                // Requires the title, start, end and content at indexes 1 to 4. Index 5
                // (background) and index 6 (font colour) are optional and fall back to the
                // defaults below.
                if (vPara != null && 5 <= vPara.length) {
                    String Title = vPara[1].toStringX();
                    String StartDate = vPara[2].toStringX();
                    String EndDate = vPara[3].toStringX();
                    String Content = vPara[4].toStringX();
                    //배경색, 글자색은 Optional 이다
                    int backcolor = Color.DKGRAY;
                    if (6 <= vPara.length) {
                        backcolor = vPara[5].toInt();
                    }
                    int fontcolor = Color.BLACK;
                    if (7 <= vPara.length) {
                        fontcolor = vPara[6].toInt();
                    }
                    //parse start date
                    StartDate = parseDate(StartDate);

                    //parse end date
                    EndDate = parseDate(EndDate);

                    addScheduleData(Title, StartDate, EndDate, Content, backcolor, fontcolor);
                } else {
                    nCalendarActionRet = 9;
                }
            }
            break;
            case 840: {//달력에 일정을 삭제한다
                // A missing title still returns 0, because deleteScheduleData ignores unknown
                // titles.
                if (vPara != null && 2 <= vPara.length) {
                    String Title = vPara[1].toStringX();
                    deleteScheduleData(Title);
                } else {
                    nCalendarActionRet = 9;
                }
            }
            break;
        }

        return nCalendarActionRet;
    }

    @Override
    public int action(int iCode, CVariantX[] vPara, CVariantX vRet) throws PQScriptException {
        int retValue = 0;

        switch (iCode) {
            case 3:
            case 838:
                retValue = raw_CalendarAction(838, vPara, vRet);
                break;
            case 4:
            case 839:
                retValue = raw_CalendarAction(839, vPara, vRet);
                break;
            case 5:
            case 840:
                retValue = raw_CalendarAction(840, vPara, vRet);
                break;
            case 8:
            case 345:
                // This path clears the current table, loads rows matching vPara[1] (an empty
                // condition when it is absent) and redraws. retValue stays 0 whatever loadRecord
                // returns.
                setIsReSearch(true);
                DataTableNode dataTableNode = getDataTableNode();
                if (dataTableNode != null) {
                    dataTableNode.clearData();
                }
                String strWhere = "";
                if (vPara != null && 1 < vPara.length) {
                    strWhere = vPara[1].toStringX();
                }
                loadRecord(strWhere);
                refresh();
                break;
            default:
                //For Property Set/Get
                retValue = getProperty(iCode, vPara, vRet);
                break;
        }

        return retValue;
    }

    @Override
    public int setProperty(int iPropID, CVariantX[] vPara, CVariantX vVal) throws PQScriptException {
        int nRet = -1;
        switch (iPropID) {
            case 0:
            case 203: //날짜 값
                nRet = setCalendarProperty(203, vPara, vVal);
                break;
            case 1:
            case 272:
                nRet = setCalendarProperty(272, vPara, vVal);
                break;
            case 2:
            case 263: //날짜별 배경색 스크립트
                nRet = setCalendarProperty(263, vPara, vVal);
                break;
            case 6:
            case 286:
                return set_GdiProperty(286, vPara, vVal);
            case 7:
            case 253:
                return set_GdiProperty(253, vPara, vVal);
        }
        return nRet;
    }

    @Override
    public int getProperty(int iPropID, CVariantX[] vPara, CVariantX vVal) throws PQScriptException {
        int nRet = -1;
        switch (iPropID) {
            case 0:
            case 203: //날짜 값
                nRet = getCalendarProperty(203, vPara, vVal);
                break;
            case 1:
            case 272:
                nRet = getCalendarProperty(272, vPara, vVal);
                break;
            case 2:
            case 263:
                nRet = getCalendarProperty(263, vPara, vVal);
                break;
            case 6:
            case 286:
                return get_GdiProperty(286, vPara, vVal);
            case 7:
            case 253:
                return get_GdiProperty(253, vPara, vVal);
        }
        return nRet;
    }

    /**
     * Code 203 changes the date only when vVal has type code 10. Other types are ignored, but the
     * method still returns 0. Code 263 needs vPara[1] equal to 1029 and a key in vPara[2], and
     * stores vVal as the colour for that day. It returns 0 only when the key yields digits, and -1
     * otherwise.
     */
    public int setCalendarProperty(int iPropID, CVariantX[] vPara, CVariantX vVal) {
        if (iPropID == 0 || iPropID == 203) {
            if (10 == vVal.getType()) {
                setCurrentDate(TypeX.convert(Date.class, vVal));
                refresh();
            }
        } else if (iPropID == 2 || iPropID == 263) {
            if (vPara == null || 3 > vPara.length) {
                return 9;
            }
            //1. 열명이 F열인지 확인한다
            int nColNum = vPara[1].toInt();
            if (1029 == nColNum) {//백그라운드 컬러 변경 스크립트나 문자열색 변경 스크립트라면...
                String foreignkey = vPara[2].toStringX();
                // Keeps only the digits, then the first eight of them. For example,
                // "ab12-34/5678-99" becomes "1234567899" and then "12345678". This is the same key
                // format that makeWhere and the yyyyMMdd formatters use.
                String strDate = foreignkey.replaceAll("[^0-9]", "");
                if (8 < strDate.length()) {
                    strDate = strDate.substring(0, 8);
                }

                int nBackGround = vVal.toInt();
                if (!strDate.isEmpty()) {
                    Object[] tmpObj = new Object[2];
                    tmpObj[0] = strDate;
                    tmpObj[1] = nBackGround;

                    // The colour goes to both the ordered script list and the hash. The list keeps
                    // repeated keys, while the hash keeps the last colour for each key.
                    m_backgroundColorScriptList.add(tmpObj);

                    m_DateBackgroundHash.put(strDate, nBackGround);
                    refresh();
                    return 0;
                }
            }
            return -1;
        } else {
            return -1;
        }
        return 0;
    }

    /**
     * Writes the current date as eight yyyyMMdd digits into vRet. Every other code returns -1 and
     * leaves vRet untouched.
     */
    public int getCalendarProperty(int iPropID, CVariantX[] vPara, CVariantX vRet) {

        if (iPropID == 0 || iPropID == 203) {
            Date tmpDate = getCurrentDate();
            SimpleDateFormat curDateFormat = new SimpleDateFormat("yyyyMMdd");
            String strCurrentDate = curDateFormat.format(tmpDate);
            vRet.setValue(strCurrentDate);
        } else
            return -1;

        return 0;
    }

    /**
     * Stores the new date every time, but reloads schedules only when the year or month differs
     * from the previous date. Changing the day alone keeps the loaded list.
     */
    public void setCurrentDate(Date _date) {
        Calendar newDate = Calendar.getInstance();
        newDate.setTime(_date);
        int iNewYear = newDate.get(Calendar.YEAR);
        int iNewMonth = newDate.get(Calendar.MONTH);

        // The old year and month must be read before m_CurrentDate is overwritten on the next
        // line; otherwise the comparison would always find them equal.
        newDate.setTime(m_CurrentDate);
        int iOldYear = newDate.get(Calendar.YEAR);
        int iOldMOnth = newDate.get(Calendar.MONTH);
        m_CurrentDate = _date;

        //년 또는 월이 바뀌면 해당 월의 일정을 다시 읽는다
        if (iNewMonth != iOldMOnth || iNewYear != iOldYear) {
            // The reload is posted to the main looper, so when this method returns
            // m_ScheduleDataList still holds the old month. The runnable reads m_CurrentDate when
            // it runs, so if several changes happen first, it loads the month of the latest date.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    String strWhere = makeWhere(m_CurrentDate);
                    loadRecord(strWhere);
                    refresh();
                }
            });
        }
    }

    public void executeChangedDayProcess(Date date) {
        // The event parameters are the string "1" and the chosen day as yyyyMMdd.
        CVariantX[] vPara = {new CVariantX("1"), new CVariantX(DateLib.getFormatDate("yyyyMMdd", date))};
        // The date is set before the event is queued, and it can trigger a month reload, so
        // handlers of event 53 see the new current date.
        setCurrentDate(date);
        String key = getEventKey(53);
        // Each queued runnable below uses the same chain: processEvent with 0, then
        // callMsgHandler, then processEvent with 1. Each step runs only when the previous one did
        // not return -1.
        m_Infomation.addProcess(key, new Runnable() {
            @Override
            public void run() {
                int iret = processEvent(0, 53, vPara);
                if (-1 != iret) {
                    if (-1 != callMsgHandler(53, vPara)) {
                        processEvent(1, 53, vPara);
                    }
                }
            }
        });
    }

    /**
     * Same chain as executeChangedDayProcess, but for event 1552, and it does not change
     * m_CurrentDate. executeChangedYearMonthProcess also raises 1552, with year and month strings
     * instead, so handlers can receive either parameter shape.
     */
    public void executeChangedDayByDialogProcess(Date date) {
        CVariantX[] vPara = {new CVariantX("1"), new CVariantX(DateLib.getFormatDate("yyyyMMdd", date))};

        String key = getEventKey(1552);
        m_Infomation.addProcess(key, new Runnable() {
            @Override
            public void run() {
                int iret = processEvent(0, 1552, vPara);
                if (-1 != iret) {
                    if (-1 != callMsgHandler(1552, vPara)) {
                        processEvent(1, 1552, vPara);
                    }
                }
            }
        });
    }

    /**
     * A null list raises nothing, while an empty list still sends empty arrays. The four arrays
     * are filled in list order, so index i of each array describes the same schedule. vPara[5]
     * carries the selected day as yyyyMMdd, and vPara[0] is the integer 5.
     */
    public void executeChangedScheduleProcess(Date date, ArrayList<CalendarScheduleData> scheduleList) {
        if (scheduleList != null) {
            CVariantX[] vPara = new CVariantX[6];
            vPara[0] = new CVariantX(5);

            CVarArrayX Title = new CVarArrayX();
            CVarArrayX StartDate = new CVarArrayX();
            CVarArrayX EndDate = new CVarArrayX();
            CVarArrayX Content = new CVarArrayX();

            for (CalendarScheduleData data : scheduleList) {
                String title = data.getTitle();
                String startdate = data.getStartDate();
                String enddate = data.getEndDate();
                String content = data.getContent();

                Title.add(title);
                StartDate.add(startdate);
                EndDate.add(enddate);
                Content.add(content);
            }

            String strDate = DateLib.getDateFormatString(date, "yyyyMMdd");
            vPara[1] = new CVariantX(Title);
            vPara[2] = new CVariantX(StartDate);
            vPara[3] = new CVariantX(EndDate);
            vPara[4] = new CVariantX(Content);
            vPara[5] = new CVariantX(strDate);

            String key = getEventKey(1530);
            m_Infomation.addProcess(key, new Runnable() {
                @Override
                public void run() {
                    int iret = processEvent(0, 1530, vPara);
                    if (-1 != iret) {
                        if (-1 != callMsgHandler(1530, vPara)) {
                            processEvent(1, 1530, vPara);
                        }
                    }
                }
            });
        }
    }

    public void executeChangedYearMonthProcess() {
        // The deprecated Date getters need offsets: getYear counts from 1900 and getMonth from 0.
        // Month index 0 is therefore sent as "1", without zero padding.
        CVariantX[] vPara = {new CVariantX(String.valueOf(getCurrentDate().getYear() + 1900)), new CVariantX(String.valueOf(getCurrentDate().getMonth() + 1))};

        String key = getEventKey(1552);
        m_Infomation.addProcess(key, new Runnable() {
            @Override
            public void run() {
                int iret = processEvent(0, 1552, vPara);
                if (-1 != iret) {
                    if (-1 != callMsgHandler(1552, vPara)) {
                        processEvent(1, 1552, vPara);
                    }
                }
            }
        });
    }

    @Override
    public int directExecute() {
        return directExecute("");
    }

    @Override
    public int directExecute(String strWhere) {
        //현재 월 기준 조건으로 조회한다
        return loadRecord(makeWhere(m_CurrentDate));
    }

    @Override
    public void checkColumnSum(String colName, String atomName) {

    }

    @Override
    public String getCountAtomName() {
        return null;
    }

    @Override
    public void setCountAtomName(String strAtom) {
    }

    @Override
    public String getCountString() {
        return null;
    }

    @Override
    public Object getSumString(String colName) {
        return null;
    }

    @Override
    public ArrayList<String> getColumnSumInfo() {
        return null;
    }

    @Override
    public DataTableNode getDataTableNode() {
        IObjectAtomAttrib attrib = getAttrib();
        if (attrib != null) {
            return TypeX.convert(DataTableNode.class, m_Infomation.getDataNode(attrib.getAtomName()));
        }
        return null;
    }

    @Override
    public int loadRecord(String strWhere) {
        CalendarAttrib attrib = TypeX.convert(CalendarAttrib.class, getAttrib());
        if (attrib != null) {
            try {
                int nField = attrib.getSelectSQLIndex();

                m_Infomation.removeDataNode(getAtomName());
                int iRet = m_Infomation.executeOpenTable(4, nField, strWhere, -1, -1, true, true);
                setNeedScheduleUpdate(true);
                // The list is replaced before the node is checked, so a failed open leaves an
                // empty schedule list instead of the previous month. The pending insert, update
                // and delete lists are not touched.
                m_ScheduleDataList = new ArrayList<>();
                DataTableNode dataTableNode = getDataTableNode();
                if (dataTableNode != null) {
                    ArrayList<DataRowNode> dataList = dataTableNode.getDataList();
                    for (int i = 0; i < dataList.size(); i++) {
                        DataRowNode rowNode = dataList.get(i);
                        CalendarScheduleData data = new CalendarScheduleData();

                        // Each row is read through fixed column names (Serialnum, Startdate,
                        // Enddate, Title, Content, BackColor and FontColor). The result set must
                        // use those names for schedules to show.
                        int Serialnum = TypeX.toInt(rowNode.getValue("Serialnum"));
                        String strStartDate = StringLib.toString(rowNode.getValue("Startdate"));
                        String strEndDate = StringLib.toString(rowNode.getValue("Enddate"));
                        String strTitle = StringLib.toString(rowNode.getValue("Title"));
                        String strContent = StringLib.toString(rowNode.getValue("Content"));
                        int BackColor = TypeX.toInt(rowNode.getValue("BackColor"));
                        int FontColor = TypeX.toInt(rowNode.getValue("FontColor"));

                        data.setSerialnum(Serialnum);
                        data.setStartDate(strStartDate);
                        data.setEndDate(strEndDate);
                        data.setTitle(strTitle);
                        data.setContent(strContent);
                        data.setBackground(BackColor);
                        data.setFontColor(FontColor);

                        m_ScheduleDataList.add(data);
                    }

                    return iRet;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return -1;
    }

    /**
     * Builds the range from day 01 to day 31 of the date's month, as unquoted numbers. Because the
     * comparison is numeric, yyyyMM31 is above every real day of that month and below day 01 of
     * the next month. The three OR clauses match schedules that end in the month, start in it, or
     * cover all of it.
     */
    private String makeWhere(Date date) {
        //date 기준 시작일 마지막일 조건 설정
        String strStartDate = DateLib.getDateFormatString(date, "yyyyMM") + "01";
        String strEndDate = DateLib.getDateFormatString(date, "yyyyMM") + "31";

        String strWhere = "((Enddate >= " + strStartDate + " AND Enddate <= " + strEndDate + ") or (Startdate >= " + strStartDate + " AND Startdate <= " + strEndDate + ") or (Startdate <= " + strStartDate + " AND Enddate >= " + strEndDate + "))";

        return strWhere;
    }

    /**
     * Clears only the ordered script list. m_DateBackgroundHash keeps its entries, so
     * getDateBackgroundList still returns the earlier colours.
     */
    public void clearScriptList() {
        m_backgroundColorScriptList.clear();
    }

    //SQL 문자열 값 안의 작은따옴표를 이스케이프한다
    private String escapeSqlValue(String value) {
        // Doubles each single quote so a value fits inside a quoted SQL literal; for example, it's
        // becomes it''s. A null value stays null.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Turns the three pending lists into SQL and runs them in order: deletes first, then updates,
     * then inserts. Each template comes from DBMaster by a configured index, and placeholders of
     * the form #properVar.Field are replaced by text. The direct cast requires the attribute to be
     * a CalendarAttrib.
     */
    private void scheduleUpdateDB() {
        ArrayList<String> executeQueryList = new ArrayList<>();

        CalendarAttrib attrib = (CalendarAttrib) getAttrib();
        String properVar = attrib.getProperVar();
        // These locals point at the same list objects as the fields, so the clear calls below
        // empty the fields themselves.
        ArrayList<CalendarScheduleData> m_ScheduleInsertList = this.m_ScheduleInsertList;
        ArrayList<CalendarScheduleData> m_ScheduleUpdateList = this.m_ScheduleUpdateList;
        ArrayList<CalendarScheduleData> m_ScheduleDeleteList = this.m_ScheduleDeleteList;

        // Each placeholder joins properVar and a field-name constant; for example, properVar P and
        // field F give "#P.F". Templates must contain exactly this text for substitution to
        // happen.
        String strSerialnumVarInfo = String.format("#%s.%s", properVar, CalendarAttrib.m_SerialnumFieldName);
        String strTitleVarInfo = String.format("#%s.%s", properVar, CalendarAttrib.m_TitleFieldName);
        String strStartDateVarInfo = String.format("#%s.%s", properVar, CalendarAttrib.m_StartDateFieldName);
        String strEndDateVarInfo = String.format("#%s.%s", properVar, CalendarAttrib.m_EndDateFieldName);
        String strContentVarInfo = String.format("#%s.%s", properVar, CalendarAttrib.m_ContentFieldName);
        String strBackColorVarInfo = String.format("#%s.%s", properVar, CalendarAttrib.m_BackColorFieldName);
        String strFontColorVarInfo = String.format("#%s.%s", properVar, CalendarAttrib.m_FontColorFieldName);
        String strListName = CalendarAttrib.m_ScheduleTableName;

        DBMaster dbMaster = getDBMaster();
        // Without a DBMaster the method returns early. The pending lists are kept, and
        // needScheduleUpdate is not set.
        if (dbMaster == null) {
            return;
        }
        String dmSql;
        String dmInsertSql;

        //삭제 쿼리이다.
        DBMgrNode dbMgrNode = dbMaster.getAtSQLManager(4, attrib.getDeleteSQLIndex());
        if (dbMgrNode != null) {
            dmSql = dbMgrNode.toQuery();
            // A delete matches on title, start date and end date together, each as a quoted
            // string. All three must equal the stored values exactly for the row to be removed.
            String strWhere = String.format("%s = '%s' AND %s = '%s' AND %s = '%s' ", CalendarAttrib.m_TitleFieldName, strTitleVarInfo, CalendarAttrib.m_StartDateFieldName, strStartDateVarInfo, CalendarAttrib.m_EndDateFieldName, strEndDateVarInfo);

            for (int i = 0; i < m_ScheduleDeleteList.size(); i++) {
                CalendarScheduleData pData = m_ScheduleDeleteList.get(i);

                // Dashes are removed, so parseDate's yyyy-MM-dd form becomes the eight plain
                // digits that the table and makeWhere compare.
                String strStartDate = escapeSqlValue(pData.getStartDate().replace("-", ""));
                String strEndDate = escapeSqlValue(pData.getEndDate().replace("-", ""));
                String strTitle = escapeSqlValue(pData.getTitle());

                String tmpWhere = strWhere.replace(strStartDateVarInfo, strStartDate);
                tmpWhere = tmpWhere.replace(strEndDateVarInfo, strEndDate);
                tmpWhere = tmpWhere.replace(strTitleVarInfo, strTitle);

                String dmDeleteSql = appendWhereQuery(dmSql, tmpWhere);
                executeQueryList.add(dmDeleteSql);
            }
        }

        //수정 쿼리이다.
        dbMgrNode = dbMaster.getAtSQLManager(4, attrib.getUpdateSQLIndex());
        if (dbMgrNode != null) {
            dmSql = dbMgrNode.toQuery();
            // Updates match by quoted title by default. When the schedule has a positive serial
            // number, which rows from loadRecord carry from the Serialnum column, the condition
            // becomes an unquoted serial number match instead.
            String strWhere = String.format("%s = '%s' ", CalendarAttrib.m_TitleFieldName, strTitleVarInfo);

            for (int i = 0; i < m_ScheduleUpdateList.size(); i++) {
                CalendarScheduleData pData = m_ScheduleUpdateList.get(i);

                int BackColor = pData.getCalBackground();
                int FontColor = pData.getCalForeground();

                String strSerialnum = String.valueOf(pData.getSerialnum());
                String strStartDate = escapeSqlValue(pData.getStartDate().replace("-", ""));
                String strEndDate = escapeSqlValue(pData.getEndDate().replace("-", ""));
                String strTitle = escapeSqlValue(pData.getTitle());
                String strContent = escapeSqlValue(pData.getContent());
                String strBackColor = String.valueOf(BackColor);
                String strFontColor = String.valueOf(FontColor);

                // All seven placeholders are substituted into the update template before the WHERE
                // condition is added, so the SET part carries the edited values.
                String updateQuery = dmSql.replace(strSerialnumVarInfo, strSerialnum);
                updateQuery = updateQuery.replace(strStartDateVarInfo, strStartDate);
                updateQuery = updateQuery.replace(strEndDateVarInfo, strEndDate);
                updateQuery = updateQuery.replace(strTitleVarInfo, strTitle);
                updateQuery = updateQuery.replace(strContentVarInfo, strContent);
                updateQuery = updateQuery.replace(strBackColorVarInfo, strBackColor);
                updateQuery = updateQuery.replace(strFontColorVarInfo, strFontColor);

                String tmpWhere = strWhere.replace(strTitleVarInfo, strTitle);
                if (0 < pData.getSerialnum())
                    tmpWhere = String.format("%s = %s ", CalendarAttrib.m_SerialnumFieldName, strSerialnum);

                updateQuery = appendWhereQuery(updateQuery, tmpWhere);
                executeQueryList.add(updateQuery);
            }
        }

        //추가 쿼리이다.
        dbMgrNode = dbMaster.getAtSQLManager(4, attrib.getInsertSQLIndex());
        if (dbMgrNode != null) {
            dmInsertSql = dbMgrNode.toQuery();

            for (int i = 0; i < m_ScheduleInsertList.size(); i++) {
                CalendarScheduleData pData = m_ScheduleInsertList.get(i);
                int BackColor = pData.getCalBackground();
                int FontColor = pData.getCalForeground();
                String strSerialnum = String.valueOf(pData.getSerialnum());
                String strStartDate = escapeSqlValue(pData.getStartDate().replace("-", ""));
                String strEndDate = escapeSqlValue(pData.getEndDate().replace("-", ""));
                String strTitle = escapeSqlValue(pData.getTitle());
                String strContent = escapeSqlValue(pData.getContent());
                String strBackColor = String.valueOf(BackColor);
                String strFontColor = String.valueOf(FontColor);

                // The insert template gets six placeholders replaced and no WHERE condition. The
                // serial number placeholder is not substituted here.
                String insertQuery = dmInsertSql.replace(strStartDateVarInfo, strStartDate);
                insertQuery = insertQuery.replace(strEndDateVarInfo, strEndDate);
                insertQuery = insertQuery.replace(strTitleVarInfo, strTitle);
                insertQuery = insertQuery.replace(strContentVarInfo, strContent);
                insertQuery = insertQuery.replace(strBackColorVarInfo, strBackColor);
                insertQuery = insertQuery.replace(strFontColorVarInfo, strFontColor);

                executeQueryList.add(insertQuery);
            }
        }

        //쿼리 업데이트 실행한다
        try {
            // Statements run one at a time through openRowX on the configured database index. The
            // lists are cleared only after every statement has run. An exception leaves all three
            // lists as they were, so every queued change is rebuilt on the next call.
            int nDB = attrib.getDBIndex();
            for (String query : executeQueryList) {
                DataServiceManager.openRowX(nDB, query);
            }
            m_ScheduleDeleteList.clear();
            m_ScheduleInsertList.clear();
            m_ScheduleUpdateList.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Set even when a statement failed, because it sits outside the try block.
        setNeedScheduleUpdate(true);
    }

    /**
     * Runs the SQL through three stages: SQLModel.convertQuery for the given database, then
     * getDBMSQuery, then replaceAtomVarName against the job document. If a stage throws, the text
     * converted up to that point is returned.
     */
    private String calendarQueryConverter(String dmSql, int DB) {
        try {
            SQLModel sqlModel = SQLModel.getInstance();
            dmSql = sqlModel.convertQuery(dmSql, DB);
            int DBMSType = DB;
            dmSql = SqlQueryLib.getDBMSQuery(dmSql, sqlModel, DBMSType);
            JobInformation pInfo = TypeX.convert(JobInformation.class, getInformation());
            dmSql = SqlQueryLib.replaceAtomVarName(dmSql, pInfo.getDocument(), false);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Calendar", "Error in converting sql Query");
        }

        return dmSql;
    }

    //Where 조건을 추가하는 메소드
    private String appendWhereQuery(String dmSql, String strWhere) {
        // Searches for the first upper-case "WHERE" only; the match is case-sensitive. When found,
        // the old condition and the new one are each put in parentheses and joined with AND. For
        // example, "SELECT a FROM t WHERE x=1" becomes "SELECT a FROM t  WHERE (x=1) AND (cond)".
        // substring(6) skips "WHERE" plus the following space.
        int nPos = dmSql.indexOf("WHERE");
        String resultQuery;
        if (-1 < nPos) {
            String strQuery = dmSql.substring(nPos);
            String strWhereQuery = dmSql.substring(0, nPos);
            strWhereQuery = String.format("%s WHERE %s", strWhereQuery, String.format("(%s) AND (%s)", strQuery.substring(6), strWhere));
            resultQuery = strWhereQuery;
        } else {
            resultQuery = String.format("%s WHERE %s", dmSql, strWhere);
        }

        return resultQuery;
    }

    /**
     * Keeps the first eight digits and reads them from the left. Eight digits give a four-digit
     * year and six give a two-digit year; four digits remaining give month and day, and two give
     * the day. Any other count, such as 3, 5 or 7, uses today's date unchanged. A part that is
     * zero keeps today's value, and month and day are not range-checked beyond being above zero.
     * The result is yyyy-MM-dd, or an empty string if parsing throws.
     */
    public String parseDate(String strDate) {

        strDate = strDate.replaceAll("[^0-9]", "");
        if (8 < strDate.length()) {
            strDate = strDate.substring(0, 8);
        }

        String Year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
        String Month = String.valueOf(Calendar.getInstance().get(Calendar.MONTH) + 1);
        String Day = String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH));

        try {
            if (8 == strDate.length()) {
                String tmpYear = strDate.substring(0, 4);
                strDate = strDate.substring(4, strDate.length());
                int numYear = 0;
                numYear = Integer.valueOf(tmpYear);
                if (0 < numYear) {
                    Year = tmpYear;
                }
            }

            // Six digits AABBCC make AA the year, and the four digits left then fall through to
            // the month and day steps.
            if (6 == strDate.length()) {

                String tmpYear = strDate.substring(0, 2);
                strDate = strDate.substring(2, strDate.length());
                int numYear = 0;
                numYear = Integer.valueOf(tmpYear);
                //if in time appear as option like yyyymmdd, hhmimiss then can replace it to year, month or day if data input is greater than 0
                if (0 < numYear) {
                    Year = tmpYear;
                }
            }

            if (4 == strDate.length()) {

                String tmpMonth = strDate.substring(0, 2);
                strDate = strDate.substring(2, strDate.length());
                int numMonth = 0;
                numMonth = Integer.valueOf(tmpMonth);
                //if in time appear as option like yyyymm, hhmi then can replace it to year, month or day if data input is greater than 0
                if (0 < numMonth) {
                    Month = tmpMonth;
                }
            }
            if (2 == strDate.length()) {
                int numDay = 0;
                numDay = Integer.valueOf(strDate);
                if (0 < numDay) {
                    Day = strDate;
                }
            }

            // Only the six-digit path leaves a two-digit year. It gets the first two digits of the
            // current year as a prefix, so AA becomes a year in the current century.
            if (Year.length() == 2) {
                String tmpYear = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
                tmpYear = tmpYear.substring(0, 2);
                Year = tmpYear + Year;
            }
            // Today's month and day come from String.valueOf without padding, so single digits are
            // padded here. This keeps the result at eight digits once the dashes are removed.
            if (Month.length() == 1) {
                Month = "0" + Month;
            }
            if (Day.length() == 1) {
                Day = "0" + Day;
            }


        } catch (Exception e) {
            return "";
        }

        return Year + "-" + Month + "-" + Day;
    }

    @Override
    public ArrayList<String> getNameList() {
        return null;
    }

    public boolean getIsReSearch() {
        return m_isReSearch;
    }

    public void setIsReSearch(boolean _isReSearch) {
        m_isReSearch = _isReSearch;
    }

    public Date getCurrentDate() {
        return m_CurrentDate;
    }

    public void saveOrDelete() {

    }

    /**
     * Returns the live list, so callers see edits made by addScheduleData and deleteScheduleData
     * until the next loadRecord replaces it.
     */
    public ArrayList<CalendarScheduleData> getScheduleDataList() {
        return m_ScheduleDataList;
    }

    /**
     * Returns the live list of date-key and colour pairs that setCalendarProperty appends to.
     */
    public ArrayList<Object[]> getBackColorScriptList() {
        return m_backgroundColorScriptList;
    }

    @Override
    public String getBrowseVar(String strField) {
        return null;
    }

    @Override
    public void convertDisplayData(boolean isConvertToJson) {

    }

    @Override
    public void setDataChangeFlag(boolean flag) {

    }

    @Override
    public boolean getDataChangeFlag() {
        return false;
    }

    /**
     * Returns the live map of date key to colour; clearScriptList does not empty it.
     */
    public HashMap<String, Integer> getDateBackgroundList() {
        return m_DateBackgroundHash;
    }

    public boolean isNeedScheduleUpdate() {
        return needScheduleUpdate;
    }

    /**
     * Only true is ever passed from this class, after loadRecord and scheduleUpdateDB.
     */
    public void setNeedScheduleUpdate(boolean needScheduleUpdate) {
        this.needScheduleUpdate = needScheduleUpdate;
    }
}
