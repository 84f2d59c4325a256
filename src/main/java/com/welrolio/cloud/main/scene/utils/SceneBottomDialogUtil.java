/*
 * Builds bottom sheets from caller-supplied rows and keeps the latest sheet on a shared instance.
 * getBottomDialog inflates a row for each non-null HolderClick, which may be preceded by a title
 * row, then appends a cancel row and shows the sheet. initChildView sets each row's text and click
 * handling and hands the row to the holder's view callback. Each build swaps in a new
 * cancel-callback slot, so setCancelCallBack must be chained after getBottomDialog to reach that
 * sheet.
 */
package com.welrolio.cloud.main.scene.utils;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cloud.lashou.widget.JustDialog;
import com.welrolio.cloud.R;

public class SceneBottomDialogUtil {
    private static SceneBottomDialogUtil instance;
    private JustDialog justDialog;
    /**
     * The cancel callback slot of the newest dialog; each dialog gets a fresh, empty one.
     */
    private CancelCallback[] cancelCallBack = new CancelCallback[1];
    private boolean canDismiss=true;
    public static SceneBottomDialogUtil  getInstance(){
        if (instance==null){
            instance=new SceneBottomDialogUtil();
        }
        return instance;
    }
     /**
      * Before any sheet exists, the flag is stored for later builds. After that, only the
      * last-built sheet changes, and future sheets keep the flag stored earlier.
      */
     public SceneBottomDialogUtil setCanDismiss(boolean canDismiss){
        if (justDialog==null){
            this.canDismiss=canDismiss;
        }else {
            justDialog.setCanceledOnTouchOutside(canDismiss);
        }
        return this;
    }

    /**
     * Writes into the newest sheet's slot, so a callback set before getBottomDialog is lost when
     * the build installs a fresh slot.
     */
    public SceneBottomDialogUtil setCancelCallBack(CancelCallback cancelCallBack){
        this.cancelCallBack[0]=cancelCallBack;
        return this;
    }
    /**
     * 获取dialog对象
     */
    public JustDialog getJustDialog(){
        return justDialog;
    }
    /**
     * 底部对话框
     */
    public SceneBottomDialogUtil getBottomDialog(Activity activity,HolderClick...holderClicks) {
       return getBottomDialog("",activity,holderClicks);
    }

    /**
     * 有第一个栏目的底部对话框
     * @param title 第一个栏目标题
     */
    public  SceneBottomDialogUtil getBottomDialog(String title, final Activity activity, HolderClick... holderClicks) {
         justDialog = new JustDialog(activity, R.style.MyBottomDialog, R.layout.dialog_bottom_layout);
        justDialog.setBottom();
        justDialog.setCanceledOnTouchOutside(canDismiss);
        LayoutInflater layoutInflater=LayoutInflater.from(activity);
        LinearLayout rootLayout= (LinearLayout) justDialog.getView();
        for (int i=0;i<holderClicks.length;i++){
            HolderClick holderClick=holderClicks[i];
            if (holderClick!=null){
                // The top layout is tied to index 0, not to the first non-null entry, so if
                // holderClicks[0] is null neither the top row nor any title row appears.
                if (i==0){
                    if (TextUtils.isEmpty(title)){
                        initChildView(justDialog,R.layout.dialog_bottom_item_top,layoutInflater,rootLayout,holderClick);
                    }else {
                        // With a title, index 0 yields two rows: a non-clickable title row in the
                        // top layout, then the holder's own row in the normal layout.
                        initChildView(title,justDialog,R.layout.dialog_bottom_item_top,layoutInflater,rootLayout,holderClick);
                        initChildView(justDialog,R.layout.dialog_bottom_item,layoutInflater,rootLayout,holderClick);
                    }
                }else {
                    initChildView(justDialog,R.layout.dialog_bottom_item,layoutInflater,rootLayout,holderClick);
                }
            }
        }
        // The cancel row is always appended last, even when every holder is null.
        View inflate = layoutInflater.inflate(R.layout.dialog_bottom_item_bottom, null);
        rootLayout.addView(inflate);
        final JustDialog dialog = justDialog;
        // A fresh one-slot array is captured by this sheet's cancel listener and also stored in
        // the field. A setCancelCallBack call after this build fills this sheet's slot, and later
        // builds never touch it.
        final CancelCallback[] callback = cancelCallBack = new CancelCallback[1];
        inflate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                   // Dismisses before calling back; with no callback set, the tap only closes the
                   // sheet.
                   dialog.dismiss();
                   if (callback[0]!=null){
                       callback[0].onClickCancel();
                   }
            }
        });
         justDialog.show();
        return this;
    }
    private void initChildView(JustDialog justDialog, int res, LayoutInflater layoutInflater, LinearLayout rootLayout, HolderClick holderClick) {
     initChildView("",justDialog,res,layoutInflater,rootLayout,holderClick);
    }
    /**
     * A non-empty title makes a static heading row with no click listener. An empty title shows
     * the holder's title and makes the row clickable.
     */
    private void initChildView(String title, final JustDialog justDialog, final int res, final LayoutInflater layoutInflater, LinearLayout rootLayout, final HolderClick holderClick) {
        final View inflate = layoutInflater.inflate(res, null);
        rootLayout.addView(inflate);
        final TextView textView = (TextView) inflate.findViewById(R.id.tv_item);
        if (TextUtils.isEmpty(title)){
            textView.setText(holderClick.getTitle());
            inflate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // On a tap the sheet is dismissed, then the holder's listener runs, then the
                    // view callback runs again with the same row, so the listener must be
                    // non-null.
                    justDialog.dismiss();
                    holderClick.onClickListener.onClick(v);
                    holderClick.getHolderViewCallBack().callBack(inflate,textView);
                }
            });
        }else {
            textView.setTextColor(Color.parseColor("#222222"));
            textView.setText(title);
        }
        // Runs for every row at build time, the title row included, so every HolderClick needs a
        // non-null view callback.
        holderClick.getHolderViewCallBack().callBack(inflate,textView);

    }
   public interface  HolderViewCallBack{
        void callBack(View view,TextView textView);
    }
    /**
     * Describes one row: its text, what a tap does, and a hook that receives the row view and its
     * text view.
     */
    public static class HolderClick {

        private String title;
        private View.OnClickListener onClickListener;
        private HolderViewCallBack holderViewCallBack;

        public HolderClick(String title, View.OnClickListener onClickListener, HolderViewCallBack holderViewCallBack) {
            this.title = title;
            this.onClickListener = onClickListener;
            this.holderViewCallBack = holderViewCallBack;
        }
        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public View.OnClickListener getOnClickListener() {
            return onClickListener;
        }

        public void setOnClickListener(View.OnClickListener onClickListener) {
            this.onClickListener = onClickListener;
        }

        public HolderViewCallBack getHolderViewCallBack() {
            return holderViewCallBack;
        }

        public void setHolderViewCallBack(HolderViewCallBack holderViewCallBack) {
            this.holderViewCallBack = holderViewCallBack;
        }
    }
    public interface CancelCallback{
        void onClickCancel();
    }
}
