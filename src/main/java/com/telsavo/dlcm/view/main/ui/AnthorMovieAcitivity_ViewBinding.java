/*
 * Connects the movie screen's layout to its view fields and later disconnects it. The constructor
 * looks up each view by id in the given source view, casts it to the expected widget type and
 * stores it straight into a field of the target activity, so those fields are usable only after
 * construction. unbind reverses this by nulling every field and then dropping the target, which
 * makes the binder single-use: construct once, unbind once. Each field assigned in the constructor
 * has a matching null assignment in unbind, so adding a view means adding both lines.
 */
package com.telsavo.dlcm.view.main.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.telsavo.dlcm.R;

/**
 * The type parameter lets the same binder serve the activity or any subclass of it, since every
 * field is written through T.
 */
public class AnthorMovieAcitivity_ViewBinding<T extends AnthorMovieAcitivity> implements Unbinder {
  /**
   * Holds the bound activity until unbind; null afterwards marks the bindings as cleared.
   */
  protected T target;

  /**
   * Writes straight into the target's fields from another class in the same package, so those
   * fields cannot be private.
   */
  @UiThread
  public AnthorMovieAcitivity_ViewBinding(T target, View source) {
    this.target = target;

    // Every lookup is required: Utils.findRequiredViewAsType throws, naming the quoted field, when
    // the id is absent from source or the view is not of the given class, so a layout change that
    // drops or retypes one of these ids breaks screen creation here.
    target.titleShipinLeft = Utils.findRequiredViewAsType(source, R.id.title_shipin_left, "field 'titleShipinLeft'", RelativeLayout.class);
    target.titleShipintitle = Utils.findRequiredViewAsType(source, R.id.title_shipintitle, "field 'titleShipintitle'", TextView.class);
    target.activityTilteShipin = Utils.findRequiredViewAsType(source, R.id.activity_tilte_shipin, "field 'activityTilteShipin'", LinearLayout.class);
    target.tvShipintitle = Utils.findRequiredViewAsType(source, R.id.tv_shipintitle, "field 'tvShipintitle'", TextView.class);
    target.llShipinVv = Utils.findRequiredViewAsType(source, R.id.ll_shipin_vv, "field 'llShipinVv'", LinearLayout.class);
    target.shipinMessage = Utils.findRequiredViewAsType(source, R.id.shipin_message, "field 'shipinMessage'", ImageView.class);
    target.shipinMessageNum = Utils.findRequiredViewAsType(source, R.id.shipin_message_num, "field 'shipinMessageNum'", TextView.class);
    target.etShipinnewmessage = Utils.findRequiredViewAsType(source, R.id.et_shipinnewmessage, "field 'etShipinnewmessage'", EditText.class);
    target.tvVvShoucang = Utils.findRequiredViewAsType(source, R.id.tv_vv_shoucang, "field 'tvVvShoucang'", TextView.class);
    target.tvVvFenxiang = Utils.findRequiredViewAsType(source, R.id.tv_vv_fenxiang, "field 'tvVvFenxiang'", TextView.class);
    target.llPinglunbuttom = Utils.findRequiredViewAsType(source, R.id.ll_pinglunbuttom, "field 'llPinglunbuttom'", LinearLayout.class);
    target.autuorImg = Utils.findRequiredViewAsType(source, R.id.autuor_img, "field 'autuorImg'", ImageView.class);
    target.isGuanzhu = Utils.findRequiredViewAsType(source, R.id.is_guanzhu, "field 'isGuanzhu'", TextView.class);
    target.vvShipinAutuorName = Utils.findRequiredViewAsType(source, R.id.vv_shipin_autuor_name, "field 'vvShipinAutuorName'", TextView.class);
    target.vvShipinCame = Utils.findRequiredViewAsType(source, R.id.vv_shipin_came, "field 'vvShipinCame'", TextView.class);
    target.tvShipingaboutname = Utils.findRequiredViewAsType(source, R.id.tv_shipingaboutname, "field 'tvShipingaboutname'", TextView.class);
    target.gvShipinabout = Utils.findRequiredViewAsType(source, R.id.gv_shipinabout, "field 'gvShipinabout'", GridView.class);
    target.lvShipinabout = Utils.findRequiredViewAsType(source, R.id.lv_shipinabout, "field 'lvShipinabout'", ListView.class);
    target.vvShipin = Utils.findRequiredViewAsType(source, R.id.vv_shipin, "field 'vvShipin'", NiceVideoPlayer.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.llAboutvedio = Utils.findRequiredViewAsType(source, R.id.ll_aboutvedio, "field 'llAboutvedio'", LinearLayout.class);
    target.rlExdate = Utils.findRequiredViewAsType(source, R.id.rl_exdate, "field 'rlExdate'", RelativeLayout.class);
    target.rlIsnodate = Utils.findRequiredViewAsType(source, R.id.rl_isnodate, "field 'rlIsnodate'", RelativeLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  /**
   * Because of CallSuper, a subclass that overrides unbind has to call this version for these
   * fields to be released.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the activity's references to the views, and any code in the
    // activity that touches them after unbind sees null.
    target.titleShipinLeft = null;
    target.titleShipintitle = null;
    target.activityTilteShipin = null;
    target.tvShipintitle = null;
    target.llShipinVv = null;
    target.shipinMessage = null;
    target.shipinMessageNum = null;
    target.etShipinnewmessage = null;
    target.tvVvShoucang = null;
    target.tvVvFenxiang = null;
    target.llPinglunbuttom = null;
    target.autuorImg = null;
    target.isGuanzhu = null;
    target.vvShipinAutuorName = null;
    target.vvShipinCame = null;
    target.tvShipingaboutname = null;
    target.gvShipinabout = null;
    target.lvShipinabout = null;
    target.vvShipin = null;
    target.imageView = null;
    target.llAboutvedio = null;
    target.rlExdate = null;
    target.rlIsnodate = null;
    target.refreshLayout = null;

    // Cleared last, after the fields, so the null check above can detect a repeated call.
    this.target = null;
  }
}
