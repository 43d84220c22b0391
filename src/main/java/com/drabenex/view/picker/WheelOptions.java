/*
 * Drives the WheelView children of one ViewGroup as a multi-column picker. The constructor
 * captures each child as a WheelView and pairs it with an empty string list at the same index. The
 * init methods append fixed value sets to those lists and give each wheel an ArrayWheelAdapter
 * over its list. Style setters store a value and then push it to every wheel. getCurrentItems maps
 * each wheel's selected index back through its list. Most loops are bounded by
 * view.getChildCount(), so the child count must match wheelViews and datas.
 */
package com.drabenex.view.picker;

import android.graphics.Typeface;
import android.view.ViewGroup;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class WheelOptions<T> {

    int textColorOut;
    int textColorCenter;
    int dividerColor;
    /**
     * Default value only; the constructor does not push it to the wheels.
     */
    float lineSpacingMultiplier = 1.6F;
    private WheelView.DividerType dividerType;//各分隔線のスタイル
    private OnItemSelectedListener wheelListener_option1;
    private OnItemSelectedListener wheelListener_option2;
    /**
     * wheelViews and datas are parallel: index i in both, and in the ViewGroup's children, is the
     * same wheel.
     */
    private ArrayList<WheelView> wheelViews = new ArrayList<>();
    private ArrayList<ArrayList<String>> datas = new ArrayList<>();
    private ViewGroup view;


    public WheelOptions(ViewGroup view) {
        super();
        this.view = view;
        for (int i = 0; i < view.getChildCount(); i++) {
            // Throws ClassCastException if any child is not a WheelView.
            wheelViews.add((WheelView) view.getChildAt(i));
            ArrayList<String> datas = new ArrayList<>();
            this.datas.add(datas);
        }
    }

    public ViewGroup getView() {
        return view;
    }

    /**
     * Only the reference changes: wheelViews and datas keep the constructor's wheels, while loops
     * take their bounds from the new view's child count.
     */
    public void setView(ViewGroup view) {
        this.view = view;
    }

    public void initTimePicker() throws Exception {
        // Wheels 0 and 2 get hours 00–23, and wheels 1 and 3 get minutes 00–59. The lists are
        // appended to, so a second call duplicates every entry.
        if (datas.size() != 4)
            throw new Exception("datas.size() must be 4");
        ArrayList<String> startHours = datas.get(0);
        ArrayList<String> endHours = datas.get(2);

        for (int i = 0; i < 24; i++)//时
        {
            String hour = "";
            // Zero-pads to two digits, for example 7 becomes "07" and 15 stays "15".
            if (i < 10)
                hour = "0" + i;
            else
                hour = i + "";
            startHours.add(hour);
            endHours.add(hour);
        }

        ArrayList<String> startMinutes = datas.get(1);
        ArrayList<String> endMinutes = datas.get(3);
        for (int i = 0; i < 60; i++)//分
        {
            String minute = "";
            if (i < 10)
                minute = "0" + i;
            else
                minute = i + "";
            startMinutes.add(minute);
            endMinutes.add(minute);
        }
        for (int i = 0; i < view.getChildCount(); i++) {
            wheelViews.get(i).setAdapter(new ArrayWheelAdapter<String>(datas.get(i)));
        }
    }

    /**
     * Fills the single wheel with the caller's strings in order.
     */
    public void initOutpatientPicker(ArrayList<String> periods) throws Exception {
        if (datas.size() != 1)
            throw new Exception("datas.size() must be 1");

        ArrayList<String> datas = this.datas.get(0);
        datas.addAll(periods);
        wheelViews.get(0).setAdapter(new ArrayWheelAdapter<String>(datas));
    }

    public void initLiveTimePicker() throws Exception {
        if (datas.size() != 3)
            throw new Exception("datas.size() must be 3");
        ArrayList<String> days = datas.get(0);
        // Entry 0 is the current year followed by a fixed "today" suffix. Entries 1 to 13 are the
        // dates one to thirteen days ahead, 14 entries in all.
        days.add(Calendar.getInstance().get(Calendar.YEAR) + "年今天");
        for (int i = 1; i < 14; i++) {
            SimpleDateFormat sf = new SimpleDateFormat("yyyy年MM月dd日");
            // A fresh Calendar each pass, in the default time zone, so the offset is always i days
            // from now.
            Calendar c = Calendar.getInstance();
            c.add(Calendar.DATE, i);
            days.add(sf.format(c.getTime()));
        }

        ArrayList<String> hours = datas.get(1);
        for (int i = 0; i < 24; i++)//时
        {
            String hour = "";
            if (i < 10)
                hour = "0" + i;
            else
                hour = i + "";
            hours.add(hour);
        }

        ArrayList<String> minutes = datas.get(2);
        // Steps by 5, giving 12 entries from 00 to 55, so a selected index k means minute k × 5.
        for (int i = 0; i < 60; i += 5)//分
        {
            String minute = "";
            if (i < 10)
                minute = "0" + i;
            else
                minute = i + "";
            minutes.add(minute);
        }

        for (int i = 0; i < view.getChildCount(); i++) {
            wheelViews.get(i).setAdapter(new ArrayWheelAdapter<String>(datas.get(i)));
        }
    }

    public void setTextContentSize(int textSize) {
        for (int i = 0; i < view.getChildCount(); i++) {
            wheelViews.get(i).setTextSize(textSize);
        }
    }

    /**
     * 设置间距倍数,默认1.6
     */
    public void setLineSpacingMultiplier(float lineSpacingMultiplier) {
        this.lineSpacingMultiplier = lineSpacingMultiplier;
        // The no-argument overload pushes the stored value to each wheel.
        setLineSpacingMultiplier();

    }

    /**
     * 设置分割线的颜色
     */
    public void setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
        setDividerColor();
    }

    /**
     * 设置分割线的类型
     */
    public void setDividerType(WheelView.DividerType dividerType) {
        this.dividerType = dividerType;
        setDividerType();
    }


    /**
     * 设置分割线之间的文字的颜色
     */
    public void setTextColorCenter(int textColorCenter) {
        this.textColorCenter = textColorCenter;
        setTextColorCenter();
    }

    /**
     * 设置分割线以外文字的颜色
     */
    public void setTextColorOut(int textColorOut) {
        this.textColorOut = textColorOut;
        setTextColorOut();
    }

    /**
     * 设置分割线以外文字的颜色
     */
    private void setTextColorOut() {
        for (int i = 0; i < view.getChildCount(); i++) {
            wheelViews.get(i).setTextColorOut(textColorOut);
        }

    }

    /**
     * 设置分割线之间的文字的颜色
     */
    private void setTextColorCenter() {
        for (int i = 0; i < view.getChildCount(); i++) {
            wheelViews.get(i).setTextColorCenter(textColorCenter);
        }
    }

    /**
     * 设置分割线的颜色
     */
    private void setDividerColor() {
        for (int i = 0; i < view.getChildCount(); i++) {
            wheelViews.get(i).setDividerColor(dividerColor);
        }
    }

    /**
     * 设置分割线的类型
     */
    private void setDividerType() {
        for (int i = 0; i < view.getChildCount(); i++) {
            wheelViews.get(i).setDividerType(dividerType);
        }
    }

    /**
     * 设置间距倍数
     */
    private void setLineSpacingMultiplier() {
        for (int i = 0; i < view.getChildCount(); i++) {
            wheelViews.get(i).setLineSpacingMultiplier(lineSpacingMultiplier);
        }
    }

    /**
     * 设置选项的单位
     *
     * @param label 单位
     */
    public void setLabels(String... label) throws Exception {
        // Labels map to wheels by position. Wheels past label.length keep their label, and surplus
        // labels make wheelViews.get throw IndexOutOfBoundsException.
        for (int i = 0; i < label.length; i++) {
            WheelView wheelView = wheelViews.get(i);
            if(wheelView==null)
                throw new Exception("WheelView is a reference to an empty object");

            wheelView.setLabel(label[i]);

        }
    }

    /**
     * 设置X轴偏移量
     */
    public void setTextXOffset(int xoffset) {
        for (int i = 0; i < view.getChildCount(); i++) {
            wheelViews.get(i).setTextXOffset(xoffset);
        }

    }

    /**
     * 设置是否循环滚动
     *
     * @param cyclic 是否循环
     */
    public void setCyclic(boolean cyclic) {
        for (int i = 0; i < view.getChildCount(); i++) {
            wheelViews.get(i).setCyclic(cyclic);
        }

    }


    public void setTypeface(Typeface font) {
        for (int i = 0; i < view.getChildCount(); i++) {
            wheelViews.get(i).setTypeface(font);
        }
    }

    /**
     * @param dividers        ：每个选项后追加的标签,如【:】
     *                        不为null时，dividers.length必须等于WheelView的数量
     * @return 选中的数据
     */
    public String getCurrentItems(String[] dividers) throws Exception {


        String result = "";
        // A null dividers array appends nothing after each value.
        if(dividers!=null&&dividers.length!=view.getChildCount())
            throw new Exception("Dividers if it's not null then its length should be equal to the number of wheelviews");

        for (int i = 0; i < view.getChildCount(); i++) {
            // Example with the four-wheel time layout, indexes 9, 30, 17, 0 and dividers {":", " -
            // ", ":", ""}: the result is "09:30 - 17:00".
            result += datas.get(i).get(wheelViews.get(i).getCurrentItem());
            if(dividers!=null)
            result+=dividers[i];
        }

        return result;
    }


    /**
     * 设置选中的item位置
     */
    public void setCurrentItems(int... option) throws Exception {
        // option[i] is an index into wheel i's list. More options than wheels makes wheelViews.get
        // throw IndexOutOfBoundsException.
        for (int i = 0; i < option.length; i++) {
            WheelView wheelView = wheelViews.get(i);
            if (wheelView == null)
                throw new Exception("WheelView is a reference to an empty object");

            wheelView.setCurrentItem(option[i]);

        }

    }
}
