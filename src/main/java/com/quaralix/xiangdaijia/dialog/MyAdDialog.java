/*
 * Shows a full-screen, transparent popup holding an ad banner and a close icon, then fills the
 * banner with ad images that open a web page when tapped. The constructor inflates the layout and
 * calls showPopupWindow, which looks up the banner and close views, builds the PopupWindow, shows
 * it and then sizes the banner. setAd relies on the banner field found there, so it can only run
 * after construction. dismiss closes the window if one was created.
 */
package com.quaralix.xiangdaijia.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.quaralix.xiangdaijia.R;
import com.quaralix.xiangdaijia.banner.BannerView;
import com.quaralix.xiangdaijia.bean.ADBean;
import com.quaralix.xiangdaijia.menuActivity.MyWebViewActivity;
import com.quaralix.xiangdaijia.utils.ImageLoaderUtils;

import java.util.List;

public class MyAdDialog
{
  private BannerView BannerImgview;
  public View menu = null;
  public PopupWindow popupWindow = null;
  private ImageView img_shut;
  private Context     context = null;
  private Activity    activity = null;


  /**
   * The layout is inflated with no parent and shown at once, so the banner view exists as soon as
   * the object is built.
   */
  public MyAdDialog(Activity activity, View parent)
  {
    this.context = activity;
    this.activity = activity;
    menu = LayoutInflater.from(context).inflate(R.layout.dialog_ad_banner, null);
    showPopupWindow(parent);
  }

  private void setLayoutParams() {
    popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
    popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
    DisplayMetrics dm = new DisplayMetrics();
    activity.getWindow().getWindowManager().getDefaultDisplay()
            .getMetrics(dm);
    Rect rect = new Rect();
    View view = activity.getWindow().getDecorView();
    // rect.top is the top of the window's visible frame; subtracting it measures the banner height
    // only from that point down.
    view.getWindowVisibleDisplayFrame(rect);
    ViewGroup.LayoutParams layoutParams = BannerImgview.getLayoutParams();

    // Division runs before multiplication: with a 1920-pixel screen height and rect.top of 60,
    // (1920-60)/3*2 = 620*2 = 1240; a 1080-pixel width gives 1080/5*4 = 864.
    layoutParams.height = (dm.heightPixels - rect.top) / 3 * 2;
    layoutParams.width = (dm.widthPixels) / 5 * 4;
    BannerImgview.setLayoutParams(layoutParams);

  }

  @SuppressLint("NewApi")
  public void showPopupWindow(View parent) {
    // Closes any window still showing before a new one is built around the same inflated menu.
    if (popupWindow != null && popupWindow.isShowing()) {
      popupWindow.dismiss();
    }

    BannerImgview = (BannerView) menu.findViewById(R.id
                                                           .bannerimgview);

    img_shut = (ImageView) menu.findViewById(R.id.img_shut);
    img_shut.setOnClickListener(new View.OnClickListener()
    {
      @Override public void onClick(View arg0)
      {
        if (popupWindow != null && popupWindow
            .isShowing())
          popupWindow.dismiss();
      }
    });


    popupWindow = new PopupWindow(menu, ViewGroup.LayoutParams.MATCH_PARENT,
                                  ViewGroup.LayoutParams.MATCH_PARENT, false);
    ColorDrawable dw = new ColorDrawable(activity.getResources().getColor(R.color.colorTransparent));
    popupWindow.setBackgroundDrawable(dw); // 填背景色
    // The transparent background together with outside-touchable lets a tap outside the content
    // close the window.
    popupWindow.setOutsideTouchable(true);
    popupWindow.setFocusable(true);
    popupWindow.setTouchable(true);
    popupWindow.update();

    popupWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    // Sizing runs after showAtLocation, reading the activity's display metrics and visible frame
    // at that moment.
    setLayoutParams();
  }

  public  void setAd(List<ADBean.ADInfo> adInfos){
    // The page count is set before the loop because the loop reads the page views from
    // BannerView.views by index.
    BannerImgview.setpageSize(adInfos.size());
    for (int i = 0; i < adInfos.size(); i++)
    {
      // Index i pairs each ad with one page view, so BannerView.views must hold at least
      // adInfos.size() entries or get throws.
      ImageView imgview = (ImageView) BannerView.views.get(i).findViewById(R.id.viewpage1);
      // The picture path is appended to a fixed host prefix to form the image address.
      ImageLoaderUtils.display(context,imgview,"http://admin.ads.example/"+adInfos.get(i).getPics());
      final String url = adInfos.get(i).getUrl();
      imgview.setOnClickListener(new View.OnClickListener()
      {
        @Override public void onClick(View view)
        {
          // Empty, null, the literal text "null" in any case, or "#" mean the ad has no target,
          // and the tap does nothing.
          if (url != null && !url.isEmpty() && !url.equalsIgnoreCase("null") && !url.equalsIgnoreCase("#"))
          {
            Intent intent = new Intent(context, MyWebViewActivity.class);
            intent.putExtra("url", url);
            context.startActivity(intent);
          }

        }
      });
    }

  }

  public void dismiss()
  {
    if(popupWindow!=null)
    popupWindow.dismiss();
  }

}
