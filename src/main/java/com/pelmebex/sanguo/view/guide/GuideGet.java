/*
 * Fetches guide records over HTTP through GetWeb and parses the text reply into GuideDataRaw
 * objects. Data flows from getGuide(start, end, Id), which builds the query and splits the body
 * into records, to setValue, which fills one record from its key=value pairs. The two getArray
 * methods then flatten records into six-column string rows. Both convenience overloads funnel into
 * the three-argument getGuide.
 */
package com.pelmebex.sanguo.view.guide;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.common.GetWeb;
import com.pelmebex.sanguo.rawdata.client.GuideDataRaw;

import java.util.ArrayList;

public class GuideGet
{
    /**
     * Asks for range 1 to 1 filtered by Id and returns the record only when exactly one was
     * parsed; zero or several records both give null.
     */
    public static GuideDataRaw getGuide(int Id) {
        ArrayList<GuideDataRaw> guideList = getGuide(1, 1 , Id);
        if (guideList.size() == 1)
            return guideList.get(0);
        return null;
    }

    public static ArrayList<GuideDataRaw> getGuide(int start, int end) {
        // An Id of 0 means the query carries no Id filter.
        return getGuide(start, end , 0);
    }

    public static ArrayList<GuideDataRaw> getGuide(int start, int end, int Id) {
        // start, end and Id are appended as-is, without URL encoding.
        String query = "http://guide.example/guide_list.asp?start="+start+"&end="+end;
        if (Id > 0) query = query + "&Id="+Id;
        if (Log.enable)
            Log.i("TIGER", "query="+query);
        // One-element array used as an out-parameter through which GetWeb hands back the response
        // body.
        String[] bkText = new String[]{""};
        ArrayList<GuideDataRaw> guideList = new ArrayList<GuideDataRaw>();
        int returnCode = GetWeb.getWeb(query, bkText, 0, null);
        // Any status other than 200, or a body not starting with "true", returns an empty list
        // rather than null.
        if (returnCode == 200) {
            if (bkText[0].startsWith("true")) {
                // The split is a literal "<br/>" match. For example,
                // "true<br/>ID=3&Title=Hi<br/>ID=4" gives three segments, and the loop starts at
                // index 1, so it builds two records and skips the header.
                String[] bkAry = bkText[0].split("\\<br\\/\\>");
                for (int i = 1; i < bkAry.length; i++) {
                    GuideDataRaw guidedataRaw = new GuideDataRaw();
                    setValue(guidedataRaw, bkAry[i]);
                    guideList.add(guidedataRaw);
                }
            }
        }
        return guideList;
    }

    public static String[][] getArray(ArrayList<GuideDataRaw> guideList) {
        // An empty list yields null rather than a zero-length array.
        if (guideList.size() <= 0)
            return null;
        // The six-element rows allocated here are each replaced by the array built in
        // getArray(GuideDataRaw).
        String[][] array = new String[guideList.size()][6];
        for (int i = 0; i < guideList.size(); i++) {
            array[i] = getArray(guideList.get(i));
        }
        return array;
    }
    public static String[] getArray(GuideDataRaw guidedataRaw) {
        // Column order is ID, Speaks, Title, Force, State, Content; GuideInfo.getArray uses the
        // same order.
        String[] result = new String[6];
        result[0] = "" + guidedataRaw.ID;
        result[1] = guidedataRaw.Speaks + "";
        result[2] = guidedataRaw.Title;
        result[3] = guidedataRaw.Force + "";
        result[4] = guidedataRaw.State + "";
        result[5] = guidedataRaw.Content;
        return result;
    }

    /**
     * Splits on "&" and then "=", matching keys exactly and case-sensitively; unknown keys are
     * ignored and absent keys leave fields untouched. Numeric keys go through parseInt, which
     * throws on a non-numeric value, and a numeric key with no value makes name[1] out of range.
     * Since split drops trailing empty strings, "Title=" gives a one-element array, which the
     * length checks turn into "". A value containing "=" keeps only its first piece, so
     * "Title=a=b" sets "a".
     */
    private static void setValue(GuideDataRaw guidedataRaw, String query) {
        String[] name;
        String[] bkArray = query.split("\\&");
        for (int n = 0; n < bkArray.length; n++) {
            name = bkArray[n].split("\\=");
            if (name[0].equals("ID"))
                guidedataRaw.ID = Integer.parseInt(name[1]);
            if (name[0].equals("Force"))
                guidedataRaw.Force = Integer.parseInt(name[1]);
            if (name[0].equals("BackDrop"))
                guidedataRaw.BackDrop = Integer.parseInt(name[1]);
            if (name[0].equals("HoleWidth"))
                guidedataRaw.HoleWidth = Integer.parseInt(name[1]);
            if (name[0].equals("HoleHeight"))
                guidedataRaw.HoleHeight = Integer.parseInt(name[1]);
            if (name[0].equals("HoleLR"))
                guidedataRaw.HoleLR = Integer.parseInt(name[1]);
            if (name[0].equals("HoleX"))
                guidedataRaw.HoleX = Integer.parseInt(name[1]);
            if (name[0].equals("HoleTB"))
                guidedataRaw.HoleTB = Integer.parseInt(name[1]);
            if (name[0].equals("HoleY"))
                guidedataRaw.HoleY = Integer.parseInt(name[1]);
            if (name[0].equals("ArrowX"))
                guidedataRaw.ArrowX = Integer.parseInt(name[1]);
            if (name[0].equals("ArrowY"))
                guidedataRaw.ArrowY = Integer.parseInt(name[1]);
            if (name[0].equals("DialogX"))
                guidedataRaw.DialogX = Integer.parseInt(name[1]);
            if (name[0].equals("DialogY"))
                guidedataRaw.DialogY = Integer.parseInt(name[1]);
            if (name[0].equals("HoleX2"))
                guidedataRaw.HoleX2 = Integer.parseInt(name[1]);
            if (name[0].equals("HoleY2"))
                guidedataRaw.HoleY2 = Integer.parseInt(name[1]);
            if (name[0].equals("ArrowX2"))
                guidedataRaw.ArrowX2 = Integer.parseInt(name[1]);
            if (name[0].equals("ArrowY2"))
                guidedataRaw.ArrowY2 = Integer.parseInt(name[1]);
            if (name[0].equals("DialogX2"))
                guidedataRaw.DialogX2 = Integer.parseInt(name[1]);
            if (name[0].equals("DialogY2"))
                guidedataRaw.DialogY2 = Integer.parseInt(name[1]);
            if (name[0].equals("Speaks"))
                guidedataRaw.Speaks = Integer.parseInt(name[1]);
            if (name[0].equals("Arrows"))
                guidedataRaw.Arrows = Integer.parseInt(name[1]);
            if (name[0].equals("State"))
                guidedataRaw.State = Integer.parseInt(name[1]);
            if (name[0].equals("Title"))
                if (name.length >= 2)
                    guidedataRaw.Title = name[1];
                else
                    guidedataRaw.Title = "";
            if (name[0].equals("Content"))
                if (name.length >= 2)
                    guidedataRaw.Content = name[1];
                else
                    guidedataRaw.Content = "";
        }
    }
}
