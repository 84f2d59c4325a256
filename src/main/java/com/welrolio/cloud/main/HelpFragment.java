/*
 * connect decides which of four panels show selects: login prompt, token request, or loginIm with
 * the IM signature, whose callbacks pick the chat or the re-login panel. Typed text becomes a
 * ChatItem in messages; send moves it through sending, sent or failed, and ChatAdapter renders
 * that state as a suffix. Voice works as a small state machine keyed on recorder being non-null:
 * startSendVoice opens it, voiceTicker updates the counter and ends it at the limit, and
 * endSendVoice or cancelSendVoice closes it through releaseRecorder. A single MediaPlayer plays
 * recorded items, and onDestroyView releases both the recorder and the player.
 */
package com.welrolio.cloud.main;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cloud.lashou.retrofit.HttpException;
import com.cloud.lashou.utils.ShowMessage;
import com.cloud.lashou.widget.im.ChatInput;
import com.cloud.lashou.widget.im.VoiceSendingView;
import com.tencent.TIMCallBack;
import com.tencent.TIMManager;
import com.tencent.TIMUser;
import com.welrolio.cloud.Base.BaseFragment;
import com.welrolio.cloud.R;
import com.welrolio.cloud.core.HttpFactory;
import com.welrolio.cloud.main.fineentity.ImToken;
import com.welrolio.cloud.main.login.FastLoginActivity;
import com.welrolio.cloud.main.servicecates.servant.ReceiptData;
import com.welrolio.cloud.utils.ConstantValues;
import com.welrolio.cloud.utils.ListViewBaseAdapter;
import com.welrolio.cloud.utils.permission.CheckPermission;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The help chat. A guest sees the login prompt. A member's IM token is fetched and the IM account
 * logged in with it; the chat shows once that succeeds, the re-login prompt when the server or the
 * IM login refuses, and the no-network view when the request cannot get through. Text entered is
 * sent to the assistant as a keyword; voice is recorded while the talk button is held and listed
 * for playback.
 */
public class HelpFragment extends BaseFragment implements ChatInput.ChatView, View.OnClickListener {
    private static final int REQUEST_CODE_LOGIN = 1001;
    private static final int REQUEST_CODE_RECORD_AUDIO = 1002;
    /**
     * The ticker ends a recording on its own once this many whole seconds have passed.
     */
    private static final int MAX_VOICE_SECONDS = 60;

    /**
     * These views must be set before onViewCreated, which uses them without null checks.
     */
    View llMain;
    View ivBack;
    ChatInput input;
    ListView listView;
    VoiceSendingView voiceSendingView;
    View no_net;
    LinearLayout login_ll;
    LinearLayout re_login_ll;
    TextView login_tv;
    RelativeLayout root;

    /**
     * The adapter is handed this same list, so every change here must be followed by
     * notifyDataSetChanged on the main thread.
     */
    private final List<ChatItem> messages = new ArrayList<>();
    private final ChatAdapter adapter = new ChatAdapter();
    /**
     * Bound to the main looper, so voiceTicker touches views on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaRecorder recorder;
    private MediaPlayer player;
    /**
     * Overwritten by each recording; endSendVoice keeps the file for playback, while a cancelled
     * or too-short recording deletes it.
     */
    private File voiceFile;
    private long voiceStart;
    private final Runnable voiceTicker = new Runnable() {
        @Override
        public void run() {
            // Elapsed time comes from the clock rather than from the tick count, so delays in
            // posting do not add up. Integer division truncates; for example, 1999 ms counts as 1.
            int seconds = (int) ((System.currentTimeMillis() - voiceStart) / 1000);
            voiceSendingView.setSeconds(seconds);
            if (seconds >= MAX_VOICE_SECONDS) {
                // At 60 s the recording is finished as if the button were released. endSendVoice's
                // own release cancels further ticks, so this branch does not post again.
                endSendVoice();
            } else {
                handler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * Stores the index in the arguments under "index".
     */
    public static HelpFragment newInstance(int index) {
        HelpFragment fragment = new HelpFragment();
        Bundle args = new Bundle();
        args.putInt("index", index);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContentResouceId() {
        return R.layout.fragment_help;
    }

    @Override
    public String getFragmentName() {
        return "HelpFragment";
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ivBack.setOnClickListener(this);
        login_tv.setOnClickListener(this);
        re_login_ll.setOnClickListener(this);
        no_net.setOnClickListener(this);
        input.setChatView(this);
        // Keeps the newest message in view as items are added.
        listView.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
                // Voice items are always marked sent, so the voice check comes first. A text tap
                // resends only when it failed; a sending or sent text does nothing.
                ChatItem item = messages.get(position);
                if (item.voicePath != null) {
                    play(item.voicePath);
                } else if (item.state == ChatItem.STATE_FAILED) {
                    send(item);
                }
            }
        });
        connect();
    }

    /**
     * Exactly one of the four panels ends up visible; a view that is none of them would hide all
     * four.
     */
    private void show(View shown) {
        llMain.setVisibility(shown == llMain ? View.VISIBLE : View.GONE);
        login_ll.setVisibility(shown == login_ll ? View.VISIBLE : View.GONE);
        re_login_ll.setVisibility(shown == re_login_ll ? View.VISIBLE : View.GONE);
        no_net.setVisibility(shown == no_net ? View.VISIBLE : View.GONE);
    }

    private void connect() {
        // A guest or a missing user profile stops here with the login prompt and makes no request.
        if (!mSession.isLogin() || mSession.getUserInfo() == null) {
            show(login_ll);
            return;
        }
        // The member id is captured for the callback and becomes the IM identifier.
        final String memberId = mSession.getUserInfo().getId();
        HttpFactory.getInstance().getImToken(memberId).enqueue(new Callback<ImToken>() {
            @Override
            public void onResponse(Call<ImToken> call, Response<ImToken> response) {
                ImToken body = response.body();
                // A missing body or an empty token is treated as refused, shown with the re-login
                // panel.
                if (body == null || TextUtils.isEmpty(body.getImtoken())) {
                    show(re_login_ll);
                } else {
                    loginIm(memberId, body.getImtoken());
                }
            }

            @Override
            public void onFailure(Call<ImToken> call, Throwable t) {
                // An HttpException shows the re-login panel; any other failure shows the
                // no-network view. Both panels call connect again when tapped.
                show(t instanceof HttpException ? re_login_ll : no_net);
            }
        });
    }

    private void loginIm(String memberId, String userSig) {
        TIMUser user = new TIMUser();
        user.setIdentifier(memberId);
        // The same SDK app id is passed as a string here and as a number to login.
        user.setAppIdAt3rd(String.valueOf(ConstantValues.getIMSdkAppId()));
        TIMManager.getInstance().login(ConstantValues.getIMSdkAppId(), user, userSig, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                // isAdded guards the IM callbacks, which can arrive after the fragment has left
                // its activity. The error toast includes the IM error code.
                if (isAdded()) {
                    show(re_login_ll);
                    ShowMessage.showToast(context, "登录客服失败(" + code + ")");
                }
            }

            @Override
            public void onSuccess() {
                if (isAdded()) {
                    show(llMain);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // Finishes the hosting activity; this needs getActivity to be non-null when the
                // tap arrives.
                getActivity().finish();
                break;
            case R.id.login_tv:
                startActivityForResult(new Intent(context, FastLoginActivity.class), REQUEST_CODE_LOGIN);
                break;
            case R.id.re_login_ll:
            case R.id.no_net:
                connect();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled login leaves the login prompt in place; only success reconnects.
        if (requestCode == REQUEST_CODE_LOGIN && resultCode == Activity.RESULT_OK) {
            connect();
        }
    }

    @Override
    public void sendText(String text) {
        ChatItem item = new ChatItem();
        item.text = text;
        // Added before sending so the message shows at once with the sending suffix.
        messages.add(item);
        send(item);
    }

    /**
     * Serves both new messages and retries, updating the same item object in place. Any HTTP
     * response, whatever its status, marks the item sent; only onFailure marks it failed, which
     * makes it tappable for a resend.
     */
    private void send(final ChatItem item) {
        item.state = ChatItem.STATE_SENDING;
        adapter.notifyDataSetChanged();
        HttpFactory.getInstance().greetingMsg(mSession.getUserId(), item.text).enqueue(new Callback<ReceiptData>() {
            @Override
            public void onResponse(Call<ReceiptData> call, Response<ReceiptData> response) {
                item.state = ChatItem.STATE_SENT;
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<ReceiptData> call, Throwable t) {
                item.state = ChatItem.STATE_FAILED;
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void startSendVoice() {
        // When permissionSet reports true, the permission is requested and this press records
        // nothing; after a grant the user must press again.
        if (CheckPermission.getInstance(context).permissionSet(Manifest.permission.RECORD_AUDIO)) {
            requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_CODE_RECORD_AUDIO);
            return;
        }
        // Each recording gets a new cache file named with the current time in milliseconds.
        voiceFile = new File(context.getCacheDir(), "voice_" + System.currentTimeMillis() + ".amr");
        recorder = new MediaRecorder();
        try {
            // The setup steps follow the order MediaRecorder requires: source, format, encoder,
            // output file, prepare, start.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(voiceFile.getAbsolutePath());
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            // On failure the recorder is released and nulled, so the end, cancel and hint calls
            // for this press return early.
            releaseRecorder();
            ShowMessage.showToast(context, "无法录音");
            return;
        }
        // The start time is set only after recording has begun, and the first tick comes one
        // second later.
        voiceStart = System.currentTimeMillis();
        voiceSendingView.showRecording();
        voiceSendingView.setSeconds(0);
        handler.postDelayed(voiceTicker, 1000);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only a denial or an empty result shows the toast; a grant starts nothing by itself.
        if (requestCode == REQUEST_CODE_RECORD_AUDIO && (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED)) {
            ShowMessage.showToast(context, "需要录音权限才能发送语音");
        }
    }

    @Override
    public void voiceCancelHint(boolean willCancel) {
        // Ignored unless a recording is in progress.
        if (recorder == null) {
            return;
        }
        if (willCancel) {
            voiceSendingView.showCancel();
        } else {
            voiceSendingView.showRecording();
        }
    }

    @Override
    public void endSendVoice() {
        // Returns when no recording is active, so a release after the ticker already ended the
        // recording does nothing.
        if (recorder == null) {
            return;
        }
        // Measured before releasing the recorder; for example, an 800 ms press gives 0 and counts
        // as too short.
        int seconds = (int) ((System.currentTimeMillis() - voiceStart) / 1000);
        boolean stopped = releaseRecorder();
        // A failed stop means the file has no usable audio, so it is treated like a recording that
        // was too short and its file is deleted.
        if (!stopped || seconds < 1) {
            ShowMessage.showToast(context, "说话时间太短");
            voiceFile.delete();
            return;
        }
        // A voice item is listed as sent at once; it never goes through send or the server.
        ChatItem item = new ChatItem();
        item.voicePath = voiceFile.getAbsolutePath();
        item.text = "语音 " + seconds + "\"";
        item.state = ChatItem.STATE_SENT;
        messages.add(item);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void cancelSendVoice() {
        // Only an active recording is released and its file deleted.
        if (recorder != null) {
            releaseRecorder();
            voiceFile.delete();
        }
    }

    /**
     * @return whether the recording stopped cleanly, so the file holds audio
     */
    private boolean releaseRecorder() {
        // The ticker is removed first so it cannot call endSendVoice after this release. The
        // method also runs when nothing is recording and then returns true.
        handler.removeCallbacks(voiceTicker);
        if (voiceSendingView != null) {
            voiceSendingView.release();
        }
        boolean stopped = true;
        if (recorder != null) {
            try {
                // MediaRecorder.stop throws a RuntimeException when no valid audio was captured,
                // for example when it follows start almost at once.
                recorder.stop();
            } catch (RuntimeException e) {
                stopped = false;
            }
            // Released and nulled even after a failed stop; the null recorder marks "not
            // recording" for every voice method.
            recorder.release();
            recorder = null;
        }
        return stopped;
    }

    private void play(String path) {
        // Only one player exists at a time; a new tap releases the current playback.
        if (player != null) {
            player.release();
        }
        // The player is kept even when setup fails, until the next play or onDestroyView releases
        // it.
        player = new MediaPlayer();
        try {
            player.setDataSource(path);
            // prepare runs synchronously on the UI thread, which works for the local cache files
            // used here.
            player.prepare();
            player.start();
        } catch (IOException | RuntimeException e) {
            ShowMessage.showToast(context, "语音播放失败");
        }
    }

    @Override
    public void onDestroyView() {
        // An unfinished recording is released without deleting its file.
        releaseRecorder();
        if (player != null) {
            player.release();
            player = null;
        }
        super.onDestroyView();
    }

    /**
     * A new item starts at state 0, which is STATE_SENDING. Voice items carry voicePath and are
     * always set to sent.
     */
    private static class ChatItem {
        static final int STATE_SENDING = 0;
        static final int STATE_SENT = 1;
        static final int STATE_FAILED = 2;
        String text;
        String voicePath;
        int state;
    }

    private class ChatAdapter extends ListViewBaseAdapter<ChatItem> {
        ChatAdapter() {
            // Shares the fragment's messages list, so the adapter always shows its current
            // contents.
            super(null, messages);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The list holds only TextViews, so a recycled view is reused as one.
            TextView tv = (TextView) convertView;
            if (tv == null) {
                tv = new TextView(parent.getContext());
                // The padding is 10 dp in pixels, and four times that on the left; at density 2
                // that is 20 px, with 80 px on the left.
                int pad = (int) (10 * parent.getResources().getDisplayMetrics().density);
                tv.setPadding(pad * 4, pad, pad, pad);
                tv.setGravity(Gravity.RIGHT);
                tv.setTextColor(Color.parseColor("#333333"));
            }
            ChatItem item = getItem(position);
            // A sending item gets the sending suffix and a failed one the resend hint; a sent item
            // shows its text alone.
            String state = item.state == ChatItem.STATE_SENDING ? "  发送中"
                    : item.state == ChatItem.STATE_FAILED ? "  发送失败，点击重发" : "";
            tv.setText(item.text + state);
            return tv;
        }
    }
}
