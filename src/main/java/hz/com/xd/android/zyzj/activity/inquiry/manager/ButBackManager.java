/*
 * Manages three fixed time-slot buttons (12:00, 18:00 and 23:00, with ids 1 to 3) for one day.
 * setData resets every slot and marks as available each slot whose id matches a DayBean type,
 * storing its amount. It blocks slots with no places left and, when the date equals the day given
 * to setNewDay, slots starting within an hour. upBack paints each button from its slot's type and
 * select state. A click selects one available slot and records it for getData and getDateType.
 * setNewDay must be called before setData receives a matching entry, because newBean is read
 * there.
 */
package hz.com.xd.android.zyzj.activity.inquiry.manager;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import hz.com.xd.android.zyzj.R;
import hz.com.xd.android.zyzj.activity.inquiry.adapter.SeekChooseDetailsImpl;
import hz.com.xd.android.zyzj.activity.inquiry.bean.ChooseTimeBean;
import hz.com.xd.android.zyzj.manager.BaseManager;
import hz.com.xd.android.zyzj.model.DoctorDetailModel;
import hz.com.xd.android.zyzj.utils.AndroidUtil;
import hz.com.xd.android.zyzj.view.cenderview.bean.DateBaen;

import java.util.ArrayList;
import java.util.List;

public class ButBackManager extends BaseManager implements View.OnClickListener {
    /**
     * Button ids in the same order as list, so tvs[i] always shows list.get(i).
     */
    private int[] paths;
    private TextView[] tvs;
    private TextView tv_orderMannum;
    private List<SeekChooseDetailsImpl> list;
    private int textColor0 = R.color.m_red;
    private int textColor1 = R.color.m_red;
    private int textColor2 = R.color.m_red;
    /**
     * Backgrounds by select state, as applied in upBack: backColor0 for blocked (2), backColor1
     * for selected (1), backColor2 for free (0).
     */
    private int backColor0 = R.drawable.r_b_4_g_card;
    private int backColor1 = R.drawable.r_red_4_w_card;
    private int backColor2 = R.drawable.r_w_4_w_card;
    private ButOnClickListener listener;
    /**
     * Day compared with the date passed to setData to decide whether the one-hour cutoff applies.
     */
    private DateBaen newBean;

    public void setNewDay(DateBaen newBean) {
        this.newBean = newBean;
    }

    public interface ButOnClickListener<T> {
        void onClick(int position, T t);
    }

    public ButBackManager(Context context, View v) {
        super(context, v);
    }

    @Override
    public void init(View v) {
        // Fixed slots. Each id is matched against DayBean.type in setData, and each name is the
        // clock time used to build the slot's timestamp.
        list = new ArrayList<>();
        list.add(new ChooseTimeBean("12:00", 1));
        list.add(new ChooseTimeBean("18:00", 2));
        list.add(new ChooseTimeBean("23:00", 3));
        tv_orderMannum = (TextView) v.findViewById(R.id.tv_orderMannum);
        paths = new int[]{R.id.tv_one, R.id.tv_two, R.id.tv_three};
        // One view per path; setData, upBack and setTvBack index tvs by list position, so list and
        // paths must stay the same length.
        tvs = new TextView[paths.length];
        for (int i = 0; i < tvs.length; i++) {
            tvs[i] = (TextView) v.findViewById(paths[i]);
            tvs[i].setOnClickListener(this);
        }
    }

    /**
     * One hour in milliseconds: 1000 * 60 * 60 = 3,600,000.
     */
    public long time1 = 1000 * 60 * 60;

    public void setData(String date, ArrayList<DoctorDetailModel.DayBean> dataList) {
        // Read once so every slot is compared against the same moment.
        long newTime = System.currentTimeMillis();
        // Drops any earlier choice, so getData returns null until the user taps a slot again.
        chooseBean = null;
        // Every slot becomes type 0 and unselected, and its button is hidden, so slots missing
        // from dataList stay hidden.
        for (int i = 0; i < list.size(); i++) {
            tvs[i].setVisibility(View.INVISIBLE);
            SeekChooseDetailsImpl sdi = list.get(i);
            sdi.setIType(0);
            sdi.setISelect(0);
        }
        if (dataList != null) {
            // The hint image is hidden only for a non-empty list. An empty list leaves the hint as
            // it was, and upBack then keeps every button hidden.
            if (dataList.size() > 0)
                view.findViewById(R.id.iv_hint).setVisibility(View.GONE);
            for (int i = 0; i < dataList.size(); i++) {
                DoctorDetailModel.DayBean db = dataList.get(i);
                for (int j = 0; j < list.size(); j++) {
                    SeekChooseDetailsImpl sdi = list.get(j);
                    // A slot matches a DayBean when the bean's type equals the slot id. If several
                    // beans share a type, the last one's amount wins.
                    if (db.type == sdi.getIId()) {
                        sdi.setIType(1);
                        sdi.setINum(db.amount);
                        if (date.equals(newBean.getYmd())) {
                            // Builds the slot timestamp by appending the clock time without its
                            // colon, so a date followed by "12:00" becomes that date followed by
                            // "1200", which AndroidUtil.getLongTime then parses.
                            String timeStrng = date + "" + sdi.getIName().replace(":", "");
                            long timeNum = AndroidUtil.getLongTime(timeStrng);
                            // Blocks a slot that starts less than one hour after now. At 11:30 the
                            // 12:00 slot gives 60 + 0 - 30 = 30 minutes > 0, so it becomes 2. At
                            // 10:30 the result is 60 - 90 = -30, so the slot stays free.
                            if (time1 + newTime - timeNum > 0) {
                                sdi.setISelect(2);
                            }
                        }
                        // A slot with zero or fewer places left is blocked on any day.
                        if (sdi.getINum() <= 0) {
                            sdi.setISelect(2);
                        }
                    }
                }
            }
            // Clears the remaining-places text, since nothing is selected after the reset.
            tv_orderMannum.setText("");
            upBack();
        } else {
            // A null list sets this text but keeps the view invisible and shows the hint image
            // instead. The buttons stay hidden from the reset above.
            tv_orderMannum.setText("暂无出诊数据");
            tv_orderMannum.setVisibility(View.INVISIBLE);
            view.findViewById(R.id.iv_hint).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Repaints every button from its slot. Type 0 hides the button; otherwise select 0 uses
     * backColor2, 1 uses backColor1, and anything else uses backColor0.
     */
    private void upBack() {
        for (int i = 0; i < list.size(); i++) {
            SeekChooseDetailsImpl bean = list.get(i);
            if (bean.getIType() == 0) {
                tvs[i].setVisibility(View.INVISIBLE);
            } else {
                tvs[i].setVisibility(View.VISIBLE);
                if (bean.getISelect() == 0) {
                    tvs[i].setBackground(context.getResources().getDrawable(backColor2));
                } else if (bean.getISelect() == 1) {
                    tvs[i].setBackground(context.getResources().getDrawable(backColor1));
                } else {
                    tvs[i].setBackground(context.getResources().getDrawable(backColor0));
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Maps the clicked view back to its index; views that are not in tvs are ignored.
        for (int i = 0; i < tvs.length; i++) {
            if (v.equals(tvs[i])) {
                setTvBack(i);
            }
        }
    }

    /**
     * Marks slot index as selected and resets every other non-blocked slot to 0, so at most one
     * slot is selected at a time. A blocked slot (2) cannot be chosen: the loop returns there
     * without calling upBack.
     */
    public void setTvBack(int index) {
        for (int i = 0; i < list.size(); i++) {
            SeekChooseDetailsImpl bean = list.get(i);
            if (i == index) {
                if (bean.getISelect() == 2)
                    return;
                bean.setISelect(1);
                // The cast holds because init fills list only with ChooseTimeBean instances.
                chooseBean = (ChooseTimeBean) list.get(i);
                // Shows the remaining places for the chosen slot, taken from the amount stored in
                // setData.
                tv_orderMannum.setText("当前选中时间还剩" + bean.getINum() + "个号");
                tv_orderMannum.setVisibility(View.VISIBLE);
            } else {
                if (bean.getISelect() != 2)
                    bean.setISelect(0);
            }
        }
        upBack();
    }

    /**
     * Slot chosen by the last accepted click; null before any click and after each setData.
     */
    private ChooseTimeBean chooseBean = null;

    public ChooseTimeBean getData() {
        return chooseBean;
    }

    public int getDateType() {
        // Returns 0 when nothing is chosen, otherwise the chosen slot's id, from 1 to 3.
        return chooseBean == null ? 0 : chooseBean.getIId();
    }
}
