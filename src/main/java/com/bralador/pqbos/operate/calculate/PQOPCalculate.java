/*
 * Evaluates a formula given as a postfix token list and returns its result as a string. execute
 * copies the tokens and reduces grid-variable operands (kind 50) to their variable name. It then
 * swaps in each variable's current value from the LightJDoc and passes the list to evaluate.
 * evaluate is a stack machine: it pushes operands and applies arithmetic, comparison, logical and
 * TRUE/FALSE selection tokens. Some tokens end evaluation at once and return a function result:
 * aggregates over a data table, rounding, date and time arithmetic, and location distance. The
 * only state kept between calls is the document given to the constructor.
 */
package com.bralador.pqbos.operate.calculate;

import android.location.Location;

import com.CaldeDex.AppComponent.StringLib;
import com.CaldeDex.AppComponent.TypeX;
import com.CaldeDex.AppComponent.interfaceComponent.IObjectAtomCore;
import com.CaldeDex.Atom.AtomCore.ExtensionScrollAtom;
import com.CaldeDex.Atom.Data.DataTableNode;
import com.CaldeDex.ModelDoc.LightJDoc;
import com.bralador.pqbos.topatom.extra.Token;
import com.bralador.pqcore.topapp.carrayx.CObArray;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Stack;

/**
 * Each execute call builds its own token copy and stack, so the document reference is the only
 * state one call leaves for the next.
 */
public class PQOPCalculate
{
    /**
     * Supplies operand values through getOperateValue, and the scroll bindings and data tables
     * that funcToScroll aggregates. It is dereferenced without a null check.
     */
    private LightJDoc m_objDoc = null;

    /**
     * The document must be set before execute runs, because replaceRealValue and funcToScroll read
     * it.
     */
    public PQOPCalculate(LightJDoc a_objDoc)
    {
        this.m_objDoc = a_objDoc;
    }

    /**
     * 함수,변수로 구성된 토큰에서 실제 수치로 구성된 토큰으로 변환최종적으로 토큰을 계산한다.
     * @param a_arrOrderToken 토큰 데이터
     * @param a_nOperateID 계산갱신 구분자
     * @return 함수 실행결과
     */
    public String execute(CObArray a_arrOrderToken, int a_nOperateID)
    {
        String strResult = null;

        // Later steps call setTokenString on these tokens, so working on fresh Token objects
        // leaves the caller's list unchanged.
        ArrayList<Token> arrOrderToken = new ArrayList<Token>();
        this.copyToken(arrOrderToken, a_arrOrderToken);

        // Reduces "grid.column" operands to "grid" before replaceRealValue fetches values by that
        // name. Aggregate arguments keep their full text, because funcToScroll needs both parts.
        // replaceRealValue returns true on every path, so the result is whatever evaluate yields.
        this.replaceRealAddress(arrOrderToken);
        if (this.replaceRealValue(arrOrderToken, a_nOperateID) == false) return strResult;

        strResult = this.evaluate(arrOrderToken);

        return strResult;
    }

    /**
     * Rewrites kind-50 tokens in place to the text before their first '.', and stops at the first
     * null token.
     */
    public void replaceRealAddress(ArrayList<Token> a_arrOrderToken)
    {
        String strRealToken = null;
        Token token = null;
        Token NextToken = null;
        for (int i = 0, nSize = a_arrOrderToken.size(); i < nSize; i++)
        {
            token = a_arrOrderToken.get(i);

            if (token == null)
            {
                break;
            }

            String strCurrentOperand = token.getTokenString();
            int nCurrentOperand = token.getTokenKind();

            if ((isContainColon(strCurrentOperand) || 50 == nCurrentOperand) && i + 1 < nSize)
            {
                NextToken = a_arrOrderToken.get(i + 1);
                // A range operand (one containing ':') or a kind-50 grid operand directly followed
                // by AVERAGE, SUM, MAX or MIN keeps its full text. The i++ also passes over the
                // function token.
                if (200 == NextToken.getTokenKind() && (NextToken.getTokenString().equals("AVERAGE")
                                || NextToken.getTokenString().equals("SUM")
                                || NextToken.getTokenString().equals("MAX")
                                || NextToken.getTokenString().equals("MIN")))
                {
                    // 범위 집계 함수의 인자와 함수 토큰은 건너뛴다
                    i++;
                    continue;
                }
            }

            // Only kind-50 tokens are rewritten; constants, operators and range operands not
            // followed by an aggregate pass through untouched.
            if (50 != nCurrentOperand)
            {
                continue;
            }

            //그리드 종류에서 실제  그리드명으로 변환
            strRealToken = this.getGridVarName(strCurrentOperand);

            // For example, "grid1.amount" becomes "grid1". A token with no '.' is left as it was.
            token.setTokenString(strRealToken);
            a_arrOrderToken.set(i, token);
        }
    }

    /**
     * Joins the next operand in front of the current one. funcToArithmetic passes the right
     * operand first, so "ab" & "cd" yields "abcd".
     */
    private String concatenate(String a_strCurrentData, String a_strNextData)
    {
        return (a_strNextData + a_strCurrentData);
    }
    /**
     * Builds new Token objects with the same text and kind. A null entry ends the copy, so tokens
     * after it are dropped.
     */
    private void copyToken(ArrayList<Token> a_arrResultToken, ArrayList<Token> a_arrTargetToken)
    {
        Token token = null;
        for (int i = 0, nSize = a_arrTargetToken.size(); i < nSize; i++)
        {
            token = a_arrTargetToken.get(i);

            if (token == null)
            {
                break;
            }

            String strCurrentOperand = token.getTokenString();
            int nCurrentOperand = token.getTokenKind();

            a_arrResultToken.add(new Token(strCurrentOperand, nCurrentOperand));
        }
    }
    /**
     * Returns current ÷ next as a plain decimal string, truncated (not rounded) to at most 10
     * fraction digits.
     */
    private String divide(String a_strCurrentData, String a_strNextData)
    {
        String strResult = "";

        // Any non-numeric operand gives "", not "0".
        if ((StringLib.isNumeric(a_strNextData) == false) || (StringLib.isNumeric(a_strCurrentData) == false))
        {
            return strResult;
        }


        // Only the literal "0" is caught here, and a zero on either side gives "0". So 0 ÷ 5 and 5
        // ÷ 0 both return "0", while "0.0" as a divisor goes on to the try block, whose catch also
        // returns "0".
        if ((a_strNextData.length() == 0) || a_strNextData.equals("0")
                || (a_strCurrentData.length() == 0) || a_strCurrentData.equals("0"))
        {
            strResult = "0";
            return strResult;
        }

        try
        {
            BigDecimal bigDecimalNextData = TypeX.toBigDecimal(a_strNextData);
            BigDecimal bigDecimalCurrentData = TypeX.toBigDecimal(a_strCurrentData);

            // Example: "10" ÷ "4" gives 2.5000000000, then "2.5"; "1" ÷ "3" gives "0.3333333333".
            strResult = bigDecimalCurrentData.divide(bigDecimalNextData, 10, RoundingMode.DOWN).stripTrailingZeros().toPlainString();
        } catch (Exception e)
        {
            strResult = "0";
        }

        return strResult;
    }

    /**
     * Walks the postfix tokens once. Operands go on a stack, and each operator pops its arguments
     * and pushes a result. The function cases 2, 4, 5, 14, 15, 23, 41, 54 and 55 return straight
     * away, so any tokens after them are ignored.
     */
    private String evaluate(ArrayList<Token> a_arrOrderToken)
    {
        String strResult  = "";
        String strCurrentOperand = "";
        int    nCurrentOperand = 0;
        String strArg1 = "";
        String strArg2 = "";
        String strArg3 = "";
        Token  token = null;

        Stack<Object> arrStack = null;
        arrStack = new Stack<Object>();
        ArrayList<Token> arrOrderToken = null;
        arrOrderToken = a_arrOrderToken;
        ArrayList<String> arrArg = null;

        strResult = "";
        int i = 0;

        for (i = 0; i < arrOrderToken.size(); i++)
        {
            token = arrOrderToken.get(i);

            if (token == null)
            {
                return "";
            }

            strCurrentOperand = token.getTokenString();
            nCurrentOperand = token.getTokenKind();


            // Tokens of kind 100 or 200 carry only text, so their operation code is looked up from
            // the string before the switch.
            if ((nCurrentOperand == 100)
                    || (nCurrentOperand == 200))
            {
                nCurrentOperand = Token.getTokenType(strCurrentOperand);
            }

            switch (nCurrentOperand)
            {
                // Grid values (50), constants (51) and results (52) all go on the stack as new
                // Tokens with the same text and kind.
                case 50:
                case 51:
                case 52:

                    arrStack.push(new Token(strCurrentOperand, nCurrentOperand));

                    break;

                case 6:
                case 16:
                case 17:
                case 20:
                case 34:
                case 44:
                case 49:

                    // Binary operators pop two values; 49 is unary and pops one. strArg2 is reset
                    // so that 49 passes an empty second argument.
                    strArg2 = "";

                    if (arrStack.isEmpty() == false)
                    {
                        // The first pop is the right-hand operand. For "a b -", strArg1 is b and
                        // strArg2 is a, and funcToArithmetic swaps them back into a − b.
                        strArg1 = ((Token)arrStack.pop()).getTokenString();

                        if (nCurrentOperand != 49)
                        {
                            strArg2 = ((Token)arrStack.pop()).getTokenString();
                        }

                        strResult = funcToArithmetic(strArg1, strArg2, nCurrentOperand);
                        arrStack.push(new Token(strResult, 52));
                    }

                    break;

                case 23:

                    // Takes its arguments from the first four tokens of the whole list, not from
                    // the stack. The value, digit count and mode must be tokens 0–2, and the list
                    // needs at least four entries.
                    arrArg = new ArrayList<String>();

                    for (int j = 0; j < 4; j++)
                    {
                        if ((token = a_arrOrderToken.get(j)) == null)
                        {
                            return "";
                        }

                        arrArg.add(token.getTokenString());
                    }
                    return funcToRound(arrArg.get(0), arrArg.get(1), arrArg.get(2));

                // Selection: pops the false-branch value, then the true-branch value, then the
                // condition. Only a kind-53 "TRUE" or "FALSE" chooses a branch, and the chosen
                // value is pushed again as a constant (51).
                case 10:

                    strArg1 = (((Token)arrStack.pop()).getTokenString());
                    strArg2 = (((Token)arrStack.pop()).getTokenString());
                    token = (Token)arrStack.pop();
                    strArg3 = token.getTokenString();
                    int nArg3Kind = token.getTokenKind();

                    if ((nArg3Kind == 53) && (strArg3.equals("TRUE")))
                    {
                        arrStack.push(new Token(strArg2, 51));
                    }
                    else if ((nArg3Kind == 53) && (strArg3.equals("FALSE")))
                    {
                        arrStack.push(new Token(strArg1, 51));
                    }
                    else
                    {
                        // Any other condition pushes a null entry onto the stack.
                        arrStack.push(null);
                    }

                    break;

                // Aggregates end evaluation. The popped operand still holds "grid.column", left
                // whole by replaceRealAddress, and is split into the object and property names for
                // funcToScroll.
                case 2:
                case 41:

                    token = (Token)arrStack.pop();
                    strArg1 = token.getTokenString();
                    int nArg1Kind = token.getTokenKind();

                    return funcToScroll(this.getGridVarName(strArg1), this.getSubVarName(strArg1), nCurrentOperand);

                case 14:
                case 15:

                    token = (Token)arrStack.pop();
                    strArg1 = token.getTokenString();
                    nArg1Kind = token.getTokenKind();

                    return funcToScroll(this.getGridVarName(strArg1), this.getSubVarName(strArg1), nCurrentOperand);

                // Comparison and logical operators pop right, then left, and push "TRUE" or
                // "FALSE" as kind 53. Later selections and logical operators read that kind.
                case 1:
                case 7:
                case 8:
                case 9:
                case 12:
                case 13:
                case 18:
                case 19:

                    // strArg1 is the right operand; funcToRelation compares its second argument
                    // (left) against its first (right).
                    token = (Token)arrStack.pop();
                    strArg1 = token.getTokenString();
                    int nArg1 = token.getTokenKind();
                    token = (Token)arrStack.pop();
                    strArg2 = token.getTokenString();
                    int nArg2 = token.getTokenKind();

                    boolean bRelation = funcToRelation(strArg1, nArg1, strArg2, nArg2, nCurrentOperand);

                    if (bRelation == true)
                    {
                        strResult = "TRUE";
                    }
                    else
                    {
                        strResult = "FALSE";
                    }

                    arrStack.push(new Token(strResult, 53));

                    break;

                // Reads the operator, the time to apply and the base time from tokens 0–2 of the
                // list, in that order.
                case 55:

                    arrArg = null;
                    arrArg = new ArrayList<String>();
                    for (int j = 0; j < 3; j++)
                    {
                        if ((token = a_arrOrderToken.get(j)) == null)
                        {
                            return "";
                        }
                        arrArg.add(token.getTokenString());
                    }

                    return funcTimeTerm(arrArg.get(0), arrArg.get(1), arrArg.get(2));

                // Reads the base date and the day count from tokens 0 and 1.
                case 4:

                    arrArg = null;
                    arrArg = new ArrayList<String>();

                    for (int j = 0; j < 2; j++)
                    {
                        if ((token = a_arrOrderToken.get(j)) == null)
                        {
                            return "";
                        }
                        arrArg.add(token.getTokenString());
                    }
                    return funcToDateAmount(arrArg.get(0), arrArg.get(1));

                // Reads the two dates from tokens 0 and 1. Their order does not affect the result,
                // because funcToDateTerm returns an absolute value.
                case 5:

                    arrArg = null;
                    arrArg = new ArrayList<String>();
                    for (int j = 0; j < 2; j++)
                    {
                        if ((token = a_arrOrderToken.get(j)) == null)
                        {
                            return "";
                        }
                        arrArg.add(token.getTokenString());
                    }
                    return funcToDateTerm(arrArg.get(0), arrArg.get(1));

                // Unlike the other list-reading cases, this one checks the list length first and
                // returns "" when fewer than two tokens are present.
                case 54:

                    if (2 > a_arrOrderToken.size())
                    {
                        return "";
                    }

                    return funcToLocationDistance(a_arrOrderToken.get(0).getTokenString(), a_arrOrderToken.get(1).getTokenString());

                default:
                    break;
            }

        }

        // The loop has no break, so it always reaches the end here. The answer is the top of the
        // stack, and strArg1 keeps its earlier value, initially "", when the stack is empty.
        if (i == a_arrOrderToken.size())
        {
            if (!arrStack.empty())
            {
                token = (Token)arrStack.pop();
                strArg1 = token.getTokenString();
            }
        }

        return strArg1;
    }

    /**
     * 각 연산자에 따라서 함수 분류해서 처리
     * @param a_strArg1
     * @param a_strArg2
     * @param a_nEValCommand
     */
    private String funcToArithmetic(String a_strArg1, String a_strArg2, int a_nEValCommand)
    {
        String strResult;

        // Arguments arrive as (right, left) from evaluate. Each case reorders them so that the
        // helper receives the left operand as its current data.
        switch (a_nEValCommand)
        {
            case 34:

                // Yields the left operand and discards the right one.
                strResult = assign(a_strArg2, a_strArg1);

                break;

            case 20:

                strResult = plus(a_strArg2, a_strArg1);

                break;

            case 16:

                strResult = minus(a_strArg2, a_strArg1);

                break;

            case 44:

                // Passed as (right, left) on purpose, since concatenate itself puts its second
                // argument first.
                strResult = concatenate(a_strArg1, a_strArg2);

                break;

            case 49:

                strResult = uminus(a_strArg1);

                break;

            case 6:

                strResult = divide(a_strArg2, a_strArg1);

                break;

            case 17:

                strResult = multiply(a_strArg1, a_strArg2);

                break;

            default:

                strResult = "";

                break;
        }

        return strResult;
    }

    /**
     * 입력한 기준일자(8자리)과 추가날짜를 입력받고 이를 합산으로 구성된 날자를 계산
     * @param a_strTransDate Yyyy+mm+dd(8자리)
     * @param a_strAmountDate 추가할 일 수
     * @return Yyyy+mm+dd(8자리)
     */
    private String funcToDateAmount(String a_strTransDate, String a_strAmountDate)
    {
        //20050102에서 10일 후의 날자를 구할 경우
        //날자변환 합산함수(SmallDate,10) = 20050112

        Calendar  now = Calendar.getInstance();
        int nYyyy = 0;
        int nMm = 0;
        int nDd = 0;

        // Missing input or a date that is not exactly 8 characters comes back unchanged. Only a
        // parse failure gives "".
        if ((a_strTransDate == null) || (a_strTransDate.length() == 0) || (a_strAmountDate == null) || (a_strAmountDate.length() == 0))
        {
            return a_strTransDate;
        }

        if (8 != a_strTransDate.length())
        {
            return a_strTransDate;
        }

        try
        {
            // Example: "20050125" plus "10" sets January 25. Calendar.add moves past the month end
            // to February 4, giving "20050204". A negative count moves backwards.
            nYyyy = Integer.parseInt(a_strTransDate.substring(0, 4));
            nMm = Integer.parseInt(a_strTransDate.substring(4, 6));
            nDd = Integer.parseInt(a_strTransDate.substring(6, 8));

            int nAmountDate = Integer.parseInt(a_strAmountDate);  //추가할 일 수

            //전달 받은 날자로  날자정보 구성
            now.set(nYyyy, nMm - 1, nDd);
            now.add(Calendar.DATE, nAmountDate);
        }
        catch (NumberFormatException e)
        {
            e.printStackTrace();
            return "";
        }

        // The month (0-based in Calendar, hence the ++) and the day are zero-padded to two digits.
        // The year is appended as is.
        StringBuffer sbKey = new StringBuffer(10);

        int nTemp = now.get(Calendar.YEAR);
        sbKey.append(String.valueOf(nTemp));

        nTemp = now.get(Calendar.MONTH);
        nTemp++;
        if (10 > nTemp)
        {
            sbKey.append("0");
        }
        sbKey.append(String.valueOf(nTemp));
        nTemp = now.get(Calendar.DATE);
        if (10 > nTemp)
        {
            sbKey.append("0");
        }
        sbKey.append(String.valueOf(nTemp));

        return sbKey.toString();
    }

    /**
     * 두기준 일자(8자리)의 차이(일 수)를 구한다
     * @param a_strFromDate Yyyy+mm+dd(8자리)
     * @param a_strToDate Yyyy+mm+dd(8자리)
     * @return String
     */
    private String funcToDateTerm(String a_strFromDate, String a_strToDate)
    {
        //두 날짜의 일수별 날짜차이 구하기

        if ((a_strFromDate == null) || (a_strToDate == null) || (a_strFromDate.length() == 0) || (a_strToDate.length() == 0))
        {
            // Unlike funcToDateAmount, bad input here yields "" rather than the input.
            return "";
        }

        if ((8 != a_strFromDate.length()) || (8 != a_strToDate.length()))
        {
            return "";
        }

        // Both calendars start from the current moment, so set() keeps nearly equal times of day.
        // The rounding below absorbs the leftover milliseconds and a daylight-saving hour.
        Calendar  lastCal = Calendar.getInstance();
        Calendar  nowCal = Calendar.getInstance();

        try
        {
            int nYyyy = Integer.parseInt(a_strFromDate.substring(0, 4));
            int nMm = Integer.parseInt(a_strFromDate.substring(4, 6));
            int nDd = Integer.parseInt(a_strFromDate.substring(6, 8));

            int nNowYyyy = Integer.parseInt(a_strToDate.substring(0, 4));
            int nNowMm = Integer.parseInt(a_strToDate.substring(4, 6));
            int nNowDd = Integer.parseInt(a_strToDate.substring(6, 8));

            // nowCal holds the from-date and lastCal the to-date; the names are reversed, but the
            // absolute value makes the order irrelevant.
            nowCal.set(nYyyy, (nMm - 1), nDd);
            lastCal.set(nNowYyyy, (nNowMm - 1), nNowDd);
        }
        catch (NumberFormatException e)
        {
            e.printStackTrace();
            return "";
        }

        Date  nowDate = lastCal.getTime();
        long lToDate = nowDate.getTime();
        nowDate = nowCal.getTime();
        long lFromDate = nowDate.getTime();
        // Converts milliseconds to whole days, rounded: 20050102 and 20050112 give 10.
        lFromDate = Math.abs(Math.round((lFromDate - lToDate) / (double)(24L * 60L * 60L * 1000L)));

        return String.valueOf(lFromDate);
    }

    /**
     * 두 시간(HHMMSS)을 더하거나 뺀 결과를 HHMMSS로 구한다
     * @param a_strOperator 연산 구분("+" 또는 "-")
     * @param a_strLastTime 더하거나 뺄 시간(HHMMSS)
     * @param a_strTargetTime 기준 시간(HHMMSS)
     * @return String
     */
    private String funcTimeTerm(String a_strOperator, String a_strLastTime, String a_strTargetTime)
    {
        // HHMMSS is read as an integer, so "013000" becomes 13000, and the fields are split by
        // 10000 and 100.
        int nTargetTime = TypeX.toInt(a_strTargetTime);
        int nLastTime = TypeX.toInt(a_strLastTime);

        int nTargetHour = nTargetTime / 10000;
        int nTargetMin  = ((nTargetTime % 10000) / 100);
        int nTargetSec  = nTargetTime % 100;

        int nHour     = nLastTime / 10000;
        int nMinute   = ((nLastTime % 10000) / 100);
        int nSecond   = nLastTime % 100;

        // Both times become seconds since midnight, for example 12:00:00 is 43200 and 01:30:00 is
        // 5400.
        nTargetTime = nTargetSec + (nTargetMin * 60) + (nTargetHour * 3600);
        nLastTime = nSecond + (nMinute * 60) + (nHour * 3600);
        int nResultTime = 0;

        // "-" subtracts the applied time from the base time. Any other operator leaves 0, giving
        // "000000".
        if (a_strOperator.equals("+"))
        {
            nResultTime = nTargetTime + nLastTime;
        }
        else if (a_strOperator.equals("-"))
        {
            nResultTime = nTargetTime - nLastTime;
        }

        // Hours are not wrapped at 24. Example: 120000 − 013000 gives 37800 seconds, so 10 h, 30
        // min, 0 s, and the result "103000".
        nHour = nResultTime / 60;
        nHour = nHour / 60;

        nMinute = nResultTime / 60;
        nMinute = nMinute % 60;

        nSecond = nResultTime % 60;

        String strResult = String.format("%1$02d%2$02d%3$02d", nHour, nMinute, nSecond);

        return strResult;
    }

    /**
     * 두 위치("경도,위도,...")의 거리(미터)를 구한다
     * @param a_strLastLocation
     * @param a_strNowLocation
     * @return String
     */
    private String funcToLocationDistance(String a_strLastLocation, String a_strNowLocation)
    {
        // Each location needs at least three comma-separated fields. The first is read as
        // longitude and the second as latitude.
        String[] arrLastLocation = a_strLastLocation.split(",");
        String[] arrNowLocation = a_strNowLocation.split(",");

        if (2 < arrLastLocation.length && 2 < arrNowLocation.length)
        {
            Location lastLocation = new Location("");
            lastLocation.setLongitude(TypeX.toDouble(arrLastLocation[0]));
            lastLocation.setLatitude(TypeX.toDouble(arrLastLocation[1]));

            Location nowLocation = new Location("");
            nowLocation.setLongitude(TypeX.toDouble(arrNowLocation[0]));
            nowLocation.setLatitude(TypeX.toDouble(arrNowLocation[1]));

            // Location.distanceTo gives metres as a float, and it is rounded to a whole number.
            return String.valueOf(Math.round(lastLocation.distanceTo(nowLocation)));
        }
        else
        {
            return "";
        }
    }

    /**
     * 조건 함수 분류하여 처리
     * @param a_strArg1
     * @param a_nType1
     * @param a_strArg2
     * @param a_nType2
     * @param a_nCommand
     * @return boolean
     */
    private boolean funcToRelation(String a_strArg1, int  a_nType1, String a_strArg2, int a_nType2, int a_nCommand)
    {
        // Both operands are parsed as doubles up front. Only the ordering and numeric equality
        // cases use these values.
        boolean bResult = false;
        double  dArg1 = TypeX.toDouble(a_strArg1);
        double  dArg2 = TypeX.toDouble(a_strArg2);
        int nType1 = a_nType1;
        int nType2 = a_nType2;

        switch (a_nCommand)
        {

            // Logical operators require both operands to be kind-53 results, each classifying as
            // type 35. Other kinds give false.
            case 1:

                if ((53 == nType1) && (53 == nType2))
                {
                    bResult = (35 == Token.getTokenType(a_strArg1)) && (35 == Token.getTokenType(a_strArg2));
                }

                break;

            case 19:

                if ((53 == nType1) && (53 == nType2))
                {
                    bResult = (35 == Token.getTokenType(a_strArg1)) || (35 == Token.getTokenType(a_strArg2));
                }

                break;

            // Values substituted for grid variables keep kind 50. They are treated as numeric (52)
            // when their text classifies as 52, so that "5" and "5.0" compare equal.
            case 7:

                if (nType1 == 50 && nType2 == 50)
                {
                    if (52 == Token.getTokenType(a_strArg1)) nType1 = 52;
                    if (52 == Token.getTokenType(a_strArg2)) nType2 = 52;
                }

                // If either side is numeric, the comparison is by double value; otherwise it is
                // case-insensitive text, so "abc" equals "ABC".
                if (((52 == nType1) || (52 == nType2)))
                {
                    bResult = dArg1 == dArg2;
                }
                else
                {
                    bResult = a_strArg1.equalsIgnoreCase(a_strArg2);
                }

                break;

            case 18:

                if (nType1 == 50 && nType2 == 50)
                {
                    if (52 == Token.getTokenType(a_strArg1)) nType1 = 52;
                    if (52 == Token.getTokenType(a_strArg2)) nType2 = 52;
                }

                if (((52 == nType1) || (52 == nType2)))
                {
                    if (dArg1 != dArg2)
                    {
                        bResult = true;
                    }
                }
                else
                {
                    bResult = !a_strArg1.equalsIgnoreCase(a_strArg2);
                }

                break;

            // Ordering cases compare left (dArg2) with right (dArg1). For 13, "3 5" yields 3 < 5,
            // so the result is true.
            case 13:

                bResult = dArg2 < dArg1;

                break;

            case 12:

                bResult = dArg2 <= dArg1;

                break;

            case 9:

                bResult = dArg2 > dArg1;

                break;

            case 8:

                bResult = dArg2 >= dArg1;

                break;

            default:

                break;
        }

        return bResult;
    }

    /**
     * 지정된 자리수로 반올림,올림,내림하는 함수
     * @param a_strValue
     * @param a_strValueDigit
     * @param a_strCommand
     * @return String
     */
    private String funcToRound(String a_strValue, String a_strValueDigit, String a_strCommand)
    {
        int nDigit = 0;
        double dValue = 0.0;
        String strResult = a_strValue;

        try
        {
            // An empty digit string counts as 0, which returns the value unchanged. A non-numeric
            // digit or value also returns it unchanged.
            nDigit = (a_strValueDigit.length() > 0) ? Integer.parseInt(a_strValueDigit) : 0;
            dValue = (a_strValue.length() > 0) ? Double.parseDouble(a_strValue) : 0.0;
        }
        catch (NumberFormatException e)
        {
            e.printStackTrace();
            return strResult;
        }

        if (StringLib.isEmpty(a_strValue) || (nDigit == 0))
        {
            return strResult;
        }

        int nDecimalPointIndex = a_strValue.lastIndexOf(".");
        int nDivide    = 1;
        int nFractionCount = 0;
        String strTemp = "";

        // A positive digit rounds at the integer place 10^nDigit. Example: "12345" with 2 and "R"
        // gives 123.45, then 123, then 12300, printed "12300".
        if (nDigit > 0)
        {
            strTemp = (nDecimalPointIndex > -1) ? a_strValue.substring(0, nDecimalPointIndex) : a_strValue;
            // The digit count is checked against the integer-part length, including any sign.
            // Asking for more places than exist returns "0.0".
            if (nDigit > strTemp.length())
            {
                return "0.0";
            }

            //10^nDigit
            for (int i = 0; i < nDigit; i++)
            {
                nDivide = nDivide * 10;
            }

            // The mode is chosen by its first letter, in either case: R rounds half up, U takes
            // the ceiling and D the floor. Any other letter gives 0.
            switch (a_strCommand.charAt(0))
            {
                case 'R':
                case 'r':
                    dValue = Math.round(dValue / nDivide) * nDivide;
                    break;

                case 'U':
                case 'u':
                    dValue = Math.ceil(dValue / nDivide) * nDivide;
                    break;

                case 'D':
                case 'd':
                    dValue = Math.floor(dValue / nDivide) * nDivide;
                    break;

                default:
                    dValue = 0.0;
                    break;
            }
        }
        else
        {
            // A negative digit keeps (−nDigit − 1) fraction digits. So −1 rounds to an integer and
            // −3 keeps two digits.
            if (-1 == nDecimalPointIndex)
            {
                return a_strValue;
            }
            int nPointCount = (nDigit * -1) - 1;
            nFractionCount = nPointCount;
            strTemp = a_strValue.substring(nDecimalPointIndex + 1);

            // A value that already has no more fraction digits than requested is returned as
            // typed. For example, "1.5" with −2 keeps its text.
            if (nPointCount >= strTemp.length())
            {
                return a_strValue;
            }

            double dCalValue = 1;
            for (int i = 0; i < nPointCount; i++)
            {
                dCalValue = dCalValue * 10;
            }
            switch (a_strCommand.charAt(0))
            {
                case 'R':
                case 'r':
                    dValue = Math.round(dValue * dCalValue);
                    dValue = dValue / dCalValue;
                    break;

                case 'U':
                case 'u':
                    dValue = Math.ceil(dValue * dCalValue);
                    dValue = dValue / dCalValue;
                    break;

                case 'D':
                case 'd':
                    dValue = Math.floor(dValue * dCalValue);
                    dValue = dValue / dCalValue;
                    break;

                default:
                    dValue = 0.0;
                    break;
            }
        }

        // The '#' integer pattern drops a leading zero, so 0.456 rounded with −3 prints ".46".
        String strFormat = (nFractionCount > 0) ? "#." : "#";

        // The pattern gets one fraction zero per fraction digit kept. For example, "123.456"
        // with -3 and "R" gives 123.46, formatted with "#.00" as "123.46".
        for (int i = 0; i < nFractionCount; i++)
        {
            strFormat += "0";
        }

        DecimalFormat decFormat = new DecimalFormat(strFormat);

        return decFormat.format(new Double(dValue).doubleValue());
    }
    /**
     * Returns the sum (41), average (2), maximum (14) or minimum (15) of one column of the data
     * table bound to a scroll atom. The results are formatted through StringLib.
     */
    private String funcToScroll(String a_strObjectName, String a_strPropertyName, int a_nTokenKind)
    {
        double fSum = 0;
        int nCount = 0;
        // When nothing is aggregated, max and min stay at these sentinels and the switch below
        // yields "", as it does for the average of no rows; the sum stays 0.
        double fMax = -9.99999999999999E14;
        double fMin = 9.99999999999999E14;

        // An object that is not scroll-bound skips the table entirely. The sum then formats 0, and
        // the other kinds return "".
        if (m_objDoc.getIsScrollBind(a_strObjectName) == true)
        {
            IObjectAtomCore atom = m_objDoc.getAtomByVarName(a_strPropertyName);
            // The property's atom names its scroll atom through bind slot 1. If that lookup is not
            // an ExtensionScrollAtom, the values stay at their defaults.
            ExtensionScrollAtom scrollAtom = TypeX.convert(ExtensionScrollAtom.class, m_objDoc.getAtomByVarName(atom.getBindName(1)));

            if (scrollAtom != null)
            {
                DataTableNode dataTable = scrollAtom.getDataTableNode();
                String strPropertyName = a_strPropertyName;
                // When the atom has bind type 4096, the column name comes from that binding
                // instead of the property name.
                if (atom.getIsBindType(4096) == true)
                {
                    strPropertyName = atom.getBindName(4096);
                }


                //그리드 값으로 연산
                if (dataTable != null)
                {
                    fSum = dataTable.getSumData(strPropertyName);
                    nCount = dataTable.getSize();
                    fMin = dataTable.getMinData(strPropertyName);
                    fMax = dataTable.getMaxData(strPropertyName);
                }
            }
        }

        switch (a_nTokenKind)
        {
            case 41:
                return StringLib.convertDoubleBigDecimal(fSum);

            case 2:
                if (0 < nCount)
                {
                    // The average divides the column sum by the table's row count, and a table
                    // with no rows gives "".
                    return StringLib.convertDoubleBigDecimal(fSum / nCount);
                }
                break;

            case 14:
                if (-9.99999999999999E14 < fMax)
                {
                    return StringLib.convertDoubleBigDecimal(fMax);
                }
                break;

            case 15:
                if (9.99999999999999E14 > fMin)
                {
                    return StringLib.convertDoubleBigDecimal(fMin);
                }
                break;

            default:
                break;

        }

        return "";
    }

    /**
     * Returns the text before the first '.', or the whole string: "grid1.amount" gives "grid1".
     */
    private String getGridVarName(String a_strVarName)
    {
        String strResult;

        int nIndex = a_strVarName.indexOf(".");
        strResult = -1 < nIndex ? a_strVarName.substring(0, nIndex) : a_strVarName;

        return strResult;
    }

    /**
     * Returns the text after the first '.', or the whole string when there is none: "a.b.c" gives
     * "b.c".
     */
    private String getSubVarName(String a_strVarName)
    {
        String strResult = a_strVarName;

        int nIndex = a_strVarName.indexOf(".");
        if (-1 < nIndex)
        {
            strResult = a_strVarName.substring(nIndex + 1);
        }

        return strResult;
    }

    /**
     * 입력된 데이터에 콜론 포함 여부를 판별해 준다.
     * @param a_strValue 처리할 데이터
     * @return 처리결과 정보
     */
    private boolean isContainColon(String a_strValue)
    {
        // A ':' anywhere marks a range operand, for example "A1:A5".
        boolean bResult = false;

        int nPos = a_strValue.indexOf(":");

        if (-1 < nPos)
        {
            bResult = true;
        }

        return bResult;
    }

    /**
     *   뺄셈연산
     *   @param  a_strCurrentData
     *   @param  a_strNextData
     *   @return String
     */
    private String minus(String a_strCurrentData, String a_strNextData)
    {
        // Computes current − next as BigDecimal. evaluate supplies left − right, so "7 2 -" gives
        // "5".
        BigDecimal nextNumber = TypeX.toBigDecimal(a_strNextData);
        BigDecimal currentNumber = TypeX.toBigDecimal(a_strCurrentData);

        return currentNumber.subtract(nextNumber).toString();
    }
    /**
     *   곱셈연산
     *   @param  a_strCurrentData
     *   @param  a_strNextData
     *   @return String
     */
    private String multiply(String a_strCurrentData, String a_strNextData)
    {
        // The product is computed with BigDecimal, so the operand order does not change the value.
        BigDecimal nextNumber = TypeX.toBigDecimal(a_strNextData);
        BigDecimal currentNumber = TypeX.toBigDecimal(a_strCurrentData);

        return nextNumber.multiply(currentNumber).toString();
    }
    /**
     * Adds numerically only when both sides are integers or floats. Otherwise the texts are
     * joined: "1"+"2" gives "3", but "a"+"2" gives "a2".
     */
    private String plus(String a_strCurrentData, String a_strNextData)
    {
        if ((StringLib.isNumber(a_strCurrentData) == true || StringLib.isFloat(a_strCurrentData) == true)
                && (StringLib.isNumber(a_strNextData) == true || StringLib.isFloat(a_strNextData) == true))
        {
            BigDecimal currentNumber = TypeX.toBigDecimal(a_strCurrentData);
            BigDecimal nextNumber = TypeX.toBigDecimal(a_strNextData);

            return currentNumber.add(nextNumber).toString();
        }
        else
        {
            return a_strCurrentData + a_strNextData;
        }
    }

    /**
     * 실제값을 치환한다.
     * @param a_arrOrderToken
     * @param a_nOperateID
     * @return 항상 true
     */
    private boolean replaceRealValue(ArrayList<Token> a_arrOrderToken, int a_nOperateID)
    {
        Token token           = null;
        Token NextToken       = null;
        String strRealValue   = null;

        // Replaces each kind-50 token's text with the document's current value for that variable
        // under the given operate ID. The token's kind is left unchanged.
        for (int i = 0, nSize = a_arrOrderToken.size(); i < nSize; i++)
        {
            token = a_arrOrderToken.get(i);

            if (token == null)
            {
                break;
            }

            String strCurrentOperand = token.getTokenString();
            int nCurrentOperand = token.getTokenKind();

            // Unlike replaceRealAddress, this skip applies to any token followed by an aggregate,
            // so the aggregate's argument keeps its "grid.column" text.
            if (i + 1 < nSize)
            {
                NextToken = a_arrOrderToken.get(i + 1);
                String Next = NextToken.getTokenString();
                if (200 == NextToken.getTokenKind() && (Next.equals("AVERAGE")
                        || Next.equals("SUM")
                        || Next.equals("MAX")
                        || Next.equals("MIN")))
                {
                    // 집계 함수의 인자와 함수 토큰은 건너뛴다
                    i++;
                    continue;
                }
            }

            if (50 != nCurrentOperand)
            {
                continue;
            }

            String strRealVarName = this.getGridVarName(strCurrentOperand);
            String strRealProperty = this.getSubVarName(strCurrentOperand);

            strRealValue = m_objDoc.getOperateValue(strRealVarName, a_nOperateID);

            token.setTokenString(strRealValue);
            a_arrOrderToken.set(i, token);

        }

        return true;
    }

    /**
     * Negates via double, so the result always has a decimal form: "5" becomes "-5.0".
     */
    private String uminus(String a_strArg)
    {
        double dArg = TypeX.toDouble(a_strArg);
        dArg = dArg * (-1);

        return String.valueOf(dArg);
    }

    /**
     * Returns its first argument and ignores the second.
     */
    private String assign(String a_strCurrentData, String a_strNextData)
    {
        return a_strCurrentData;
    }
}
