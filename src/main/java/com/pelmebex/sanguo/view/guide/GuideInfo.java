/*
 * Holds one guide step's layout and text, starting from built-in defaults that setValue overwrites
 * from an "&"-separated key=value string. getArray exports the values as six strings. Keys absent
 * from the string keep their current values, so a partial string only changes the fields it names.
 * Unlike GuideGet's parser, Force becomes a boolean here, and the keys ending in 2 are not read.
 */
package com.pelmebex.sanguo.view.guide;

public class GuideInfo {
    public int GuideId = 0;
    public boolean IsForce = true;
    
    public int BackDrop = 2;
    public int HoleWidth = 91;
    public int HoleHeight = 91;
    public int HoleLR = 0;
    public int HoleX = 300 ; // 漏空窗口座标
    public int HoleTB = 0;
    public int HoleY = 200;
    public int ArrowX = 380;    // 指标箭矢座标
    public int ArrowY = 125;
    public int DialogX = 100;    // 说话框座标
    public int DialogY = 100;
    public int Speaks = 0;
    public int Arrows = 1;
    public int State = 0;
    public String Title = "事件标题";
    public String Content = "事件内容";
    
    /**
     * Example: "ID=5&Force=0&Title=" sets GuideId 5 and IsForce false, and sets Title to ""
     * because split drops the trailing empty value, leaving a one-element array. All other fields
     * keep their values.
     */
    public void setValue(String query) {
        String[] name;
        String[] bkArray = query.split("\\&");
        for (int n = 0; n < bkArray.length; n++) {
            name = bkArray[n].split("\\=");
            if (name[0].equals("ID"))
                GuideId = Integer.parseInt(name[1]);
            // Any Force value other than exactly "1" sets false; a Force key with no value makes
            // name[1] out of range.
            if (name[0].equals("Force")) {
                IsForce = false;
                if (name[1].equals("1"))
                    IsForce = true;
            }
            if (name[0].equals("BackDrop"))
                BackDrop = Integer.parseInt(name[1]);
            if (name[0].equals("HoleWidth"))
                HoleWidth = Integer.parseInt(name[1]);
            if (name[0].equals("HoleHeight"))
                HoleHeight = Integer.parseInt(name[1]);
            if (name[0].equals("HoleLR"))
                HoleLR = Integer.parseInt(name[1]);
            if (name[0].equals("HoleX"))
                HoleX = Integer.parseInt(name[1]);
            if (name[0].equals("HoleTB"))
                HoleTB = Integer.parseInt(name[1]);
            if (name[0].equals("HoleY"))
                HoleY = Integer.parseInt(name[1]);
            if (name[0].equals("ArrowX"))
                ArrowX = Integer.parseInt(name[1]);
            if (name[0].equals("ArrowY"))
                ArrowY = Integer.parseInt(name[1]);
            if (name[0].equals("DialogX"))
                DialogX = Integer.parseInt(name[1]);
            if (name[0].equals("DialogY"))
                DialogY = Integer.parseInt(name[1]);
            if (name[0].equals("Speaks"))
                Speaks = Integer.parseInt(name[1]);
            if (name[0].equals("Arrows"))
                Arrows = Integer.parseInt(name[1]);
            if (name[0].equals("State"))
                State = Integer.parseInt(name[1]);
            if (name[0].equals("Title"))
                if (name.length >= 2)
                    Title = name[1];
                else
                    Title = "";
            if (name[0].equals("Content"))
                if (name.length >= 2)
                    Content = name[1];
                else
                    Content = "";
        }
    }
    
    /**
     * Same column order as GuideGet.getArray, but column 3 holds "true" or "false" rather than a
     * number.
     */
    public String[] getArray() {
        String[] result = new String[6];
        result[0] = "" + GuideId;
        result[1] = Speaks+"";
        result[2] = Title;
        result[3] = ""+IsForce;
        result[4] = ""+State;
        result[5] = Content;
        return result;
     }
}
