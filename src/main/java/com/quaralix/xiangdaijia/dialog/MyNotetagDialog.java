/*
 * Shows a dialog of selectable note tags and writes the chosen ones, comma-separated, into the
 * TextView given to the constructor. show builds a new AlertDialog, binds the two buttons to this
 * object and fills a TagFlowLayout from the fixed caption array. On confirm, onClick reads the
 * selected positions, sorts them and joins the matching captions; cancel only closes. show must
 * run before any click, since it sets the views onClick uses.
 */
package com.quaralix.xiangdaijia.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.quaralix.xiangdaijia.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MyNotetagDialog implements View.OnClickListener
{

  private TextView notetag;
  private Context context;
  AlertDialog dialog;

  private LayoutInflater mInflater;

  private TagFlowLayout mFlowLayout;
  /**
   * Selected positions index into this array, so the array order sets the order of the joined
   * output.
   */
  private String[] mVals = new String[]{"有儿童", "有老人", "有孕妇 ", "走高速", "赶时间", "大件行李"};

  Button btn_cancel;
  Button btn_confirm;
  private String chooseValues = "";

  public MyNotetagDialog(Context context, TextView notetag)
  {
    this.context = context;
    this.notetag = notetag;
  }

  public boolean isShowing()
  {
    return dialog != null && dialog.isShowing();
  }

  public void dismiss()
  {
    if (dialog != null && dialog.isShowing())
    {
      dialog.dismiss();
    }
  }

  public void show()
  {
    // Each call makes a fresh dialog; earlier selections are not carried over to it.
    dialog = new AlertDialog.Builder(context, R.style.Dialog_Translucent_NoTitle).create();
    dialog.setCancelable(true);
    dialog.show();
    Window window = dialog.getWindow();
    // The content view is set on the window after show(), and every later view lookup reads from
    // that window.
    window.setContentView(R.layout.dialog_notetag_new);
    btn_cancel = window.findViewById(R.id.btn_cancel);
    btn_confirm = window.findViewById(R.id.btn_confirm);

    btn_cancel.setOnClickListener(this);
    btn_confirm.setOnClickListener(this);

    mInflater = LayoutInflater.from(context);
    mFlowLayout = window.findViewById(R.id.id_flowlayout);

    mFlowLayout.setAdapter(new TagAdapter<String>(mVals)
    {
      @Override
      public View getView(FlowLayout parent, int position, String s)
      {
        TextView tv = (TextView) mInflater.inflate(R.layout.tv_notetag,
                                                   mFlowLayout, false);
        tv.setText(s);
        return tv;
      }
    });

  }

  /**
   * Scratch list cleared and refilled on each confirm.
   */
  final List<Integer> list = new ArrayList<Integer>();

  @Override
  public void onClick(View v)
  {
    switch (v.getId())
    {
      case R.id.btn_confirm:
        chooseValues = "";
        list.clear();
        for (Integer value :mFlowLayout.getSelectedList())
          list.add(value);
        // Sorting fixes the output order: if positions 3 then 0 were selected, the list becomes
        // [0, 3] and the text lists caption 0 before caption 3.
        Collections.sort(list);

        for (int selectindex:list) {
          chooseValues += mVals[selectindex] + ",";
        }
        // Drops the trailing comma; with no tag selected the string stays empty and the target
        // text is cleared.
        if (!chooseValues.isEmpty())
        {
          chooseValues = chooseValues.substring(0, chooseValues.length() -
              1);
        }

        notetag.setText(chooseValues);
        dismiss();
        break;
      case R.id.btn_cancel:
        dismiss();
        break;
    }
  }
}
