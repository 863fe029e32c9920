/*
 * Binds the detail screen's views to fields of a DetailSkinActivity and sends clicks from five of
 * them to the activity's single onViewClicked handler. The constructor looks up each required view
 * under the given root, casts it and stores it on the target. For each clickable view it also
 * keeps the view in a private field, so unbind can detach its listener later. unbind must be
 * called once, after construction: it nulls the target's fields and listeners, and a second call
 * throws.
 */
package com.dradevik.free.skins.mcpemaster.ui.detail;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradevik.free.skins.mcpemaster.R;

public class DetailSkinActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null here is how unbind detects that the
   * bindings were already released.
   */
  private DetailSkinActivity target;

  /**
   * Kept only so unbind can remove this view's click listener; the other four view fields serve
   * the same purpose for their views.
   */
  private View view7f08006b;

  private View view7f080077;

  private View view7f0800dc;

  private View view7f0800ef;

  private View view7f080076;

  public DetailSkinActivity_ViewBinding(DetailSkinActivity target) {
    // Uses the window's decor view as the search root, so every lookup searches the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  public DetailSkinActivity_ViewBinding(final DetailSkinActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws instead of returning null when the id is absent under source; the
    // description string names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.btnBackDetail, "field 'btnBackDetail' and method 'onViewClicked'");
    target.btnBackDetail = Utils.castView(view, R.id.btnBackDetail, "field 'btnBackDetail'", ImageView.class);
    view7f08006b = view;
    // The debouncing listener suppresses rapid repeat clicks. All five clickable views share
    // onViewClicked, which receives the clicked view and must tell them apart by it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnZoom, "field 'btnZoom' and method 'onViewClicked'");
    target.btnZoom = Utils.castView(view, R.id.btnZoom, "field 'btnZoom'", ImageView.class);
    view7f080077 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These views only display data, so they are bound by type with no listener and no saved view
    // field.
    target.txtNameDetail = Utils.findRequiredViewAsType(source, R.id.txtNameDetail, "field 'txtNameDetail'", TextView.class);
    target.txtLike = Utils.findRequiredViewAsType(source, R.id.txtLike, "field 'txtLike'", TextView.class);
    target.txtWatch = Utils.findRequiredViewAsType(source, R.id.txtWatch, "field 'txtWatch'", TextView.class);
    target.txtDownload = Utils.findRequiredViewAsType(source, R.id.txtDownload, "field 'txtDownload'", TextView.class);
    target.txtChangeDownload = Utils.findRequiredViewAsType(source, R.id.txtChangeDownload, "field 'txtChangeDownload'", TextView.class);
    target.imgSkinDetail = Utils.findRequiredViewAsType(source, R.id.imgSkinDetail, "field 'imgSkinDetail'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.imgFavoriteDetail, "field 'imgFavoriteDetail' and method 'onViewClicked'");
    target.imgFavoriteDetail = Utils.castView(view, R.id.imgFavoriteDetail, "field 'imgFavoriteDetail'", ImageView.class);
    view7f0800dc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.frameAdsDetail = Utils.findRequiredViewAsType(source, R.id.frameAdsDetail, "field 'frameAdsDetail'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.lineDownload, "field 'lineDownload' and method 'onViewClicked'");
    target.lineDownload = Utils.castView(view, R.id.lineDownload, "field 'lineDownload'", LinearLayout.class);
    view7f0800ef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnTranslate, "field 'btnTranslate' and method 'onViewClicked'");
    target.btnTranslate = Utils.castView(view, R.id.btnTranslate, "field 'btnTranslate'", LinearLayout.class);
    view7f080076 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DetailSkinActivity target = this.target;
    // Clearing twice is treated as a programming error rather than being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped first, so the binding no longer holds the activity even though the
    // lines below still use the local copy.
    this.target = null;
    target.btnBackDetail = null;
    target.btnZoom = null;
    target.txtNameDetail = null;
    target.txtLike = null;
    target.txtWatch = null;
    target.txtDownload = null;
    target.txtChangeDownload = null;
    target.imgSkinDetail = null;
    target.imgFavoriteDetail = null;
    target.frameAdsDetail = null;
    target.lineDownload = null;
    target.btnTranslate = null;

    // Removing each listener matters because the anonymous listeners capture target, and a view
    // keeping one would keep the activity reachable.
    view7f08006b.setOnClickListener(null);
    view7f08006b = null;
    view7f080077.setOnClickListener(null);
    view7f080077 = null;
    view7f0800dc.setOnClickListener(null);
    view7f0800dc = null;
    view7f0800ef.setOnClickListener(null);
    view7f0800ef = null;
    view7f080076.setOnClickListener(null);
    view7f080076 = null;
  }
}
