/*
 * Hosts two message tabs in one container, system messages under tv_xt and chat records under
 * tv_xx, and opens on the chat tab. index builds one transaction per switch. It detaches whichever
 * fragments exist, then adds the chosen one under its tag the first time or reattaches it
 * afterwards, recolours the tabs and commits. After recreation, onCreate recovers the existing
 * fragments by those tags, so that index reattaches them instead of adding duplicates.
 */
package hz.com.xd.android.zyzj.activity.main.message;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import hz.com.xd.android.zyzj.R;
import hz.com.xd.android.zyzj.common.activity.BaseActivity;

/**
 * 消息主界面
 */
public class MessageMainActivity extends BaseActivity {

    private FrameLayout fl_content;
    private FragmentManager mFragmentManager;
    private FragmentTransaction mFragmentTransaction;
    private ChatMessageFragment mChatMessageFragment;
    private SystemMsgListFragment mSystemMessageFragment;
    private TextView tv_xt;
    private TextView tv_xx;
    /**
     * These tags are used both when adding the fragments and when finding them again after
     * recreation, so the two uses must stay in step.
     */
    private static final String TAG_CHAT = "tag_chat_message";
    private static final String TAG_SYSTEM = "tag_system_message";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_main);
        setLeftImage();
        init();
        // The fragments are looked up only on recreation; on a fresh start both fields stay null
        // until index creates them.
        if(savedInstanceState != null){
            mChatMessageFragment = (ChatMessageFragment) getSupportFragmentManager().findFragmentByTag(TAG_CHAT);
            mSystemMessageFragment = (SystemMsgListFragment) getSupportFragmentManager().findFragmentByTag(TAG_SYSTEM);
        }
        setListener();
        index(1);
    }

    private void init(){
        fl_content = (FrameLayout)findViewById(R.id.fl_content);
        tv_xt = (TextView)findViewById(R.id.tv_xt);
        tv_xx = (TextView)findViewById(R.id.tv_xx);
    }

    private void index(int index){
        mFragmentManager = getSupportFragmentManager();
        // dect uses the transaction started here, so the transaction must be begun before dect is
        // called.
        mFragmentTransaction = mFragmentManager.beginTransaction();
        dect();
        // Index 0 is the system tab and 1 the chat tab. Any other value only detaches both
        // fragments and leaves the tab colours unchanged.
        if(index == 0){
            if(mSystemMessageFragment == null){
                mSystemMessageFragment = new SystemMsgListFragment();
                mFragmentTransaction.add(R.id.fl_content, mSystemMessageFragment, TAG_SYSTEM);
            }else{
                mFragmentTransaction.attach(mSystemMessageFragment);
            }
        }else if(index == 1){
            if(mChatMessageFragment == null){
                mChatMessageFragment = new ChatMessageFragment();
                mFragmentTransaction.add(R.id.fl_content, mChatMessageFragment, TAG_CHAT);
            }else{
                mFragmentTransaction.attach(mChatMessageFragment);
            }
        }
        changeView(index);
        // commitAllowingStateLoss lets the switch go through even after the activity's state has
        // been saved; such a change may then be lost on restore.
        mFragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Detaching removes a fragment's view but keeps the instance in the manager, which is what
     * lets index attach it again later.
     */
    private void dect(){
        if(mChatMessageFragment != null){
            mFragmentTransaction.detach(mChatMessageFragment);
        }
        if(mSystemMessageFragment != null){
            mFragmentTransaction.detach(mSystemMessageFragment);
        }
    }

    private void setListener(){
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(tv_xt.equals(view)){
                    index(0);
                }else if(tv_xx.equals(view)){
                    index(1);
                }
            }
        };
        tv_xt.setOnClickListener(listener);
        tv_xx.setOnClickListener(listener);
    }

    @Override
    public void success(int action, Object data) {

    }

    @Override
    public void failure(int action, Object exception) {
    }


    private void changeView(int index){
        // The selected tab gets a white background with red text, and the other tab gets the
        // reverse.
        if(index == 0){
            tv_xt.setBackgroundColor(getResources().getColor(R.color.white));
            tv_xx.setBackgroundColor(getResources().getColor(R.color.m_red));

            tv_xt.setTextColor(getResources().getColor(R.color.m_red));
            tv_xx.setTextColor(getResources().getColor(R.color.white));
        }else if(index == 1){
            tv_xt.setBackgroundColor(getResources().getColor(R.color.m_red));
            tv_xx.setBackgroundColor(getResources().getColor(R.color.white));

            tv_xt.setTextColor(getResources().getColor(R.color.white));
            tv_xx.setTextColor(getResources().getColor(R.color.m_red));
        }
    }
}
