/*
 * Connects MainActivity's annotated fields and click handler to the views of its layout. The
 * constructor looks up each id under a root view and stores the typed view in the activity field.
 * For the seven clickable views it also attaches a listener that forwards to
 * MainActivity.onViewClicked, and keeps those views in its own fields. unbind reverses this once:
 * it nulls the activity fields, detaches the listeners and drops its references.
 */
package com.dradevik.free.skins.mcpemaster.ui.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradevik.free.skins.mcpemaster.R;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null afterwards marks the binding as spent.
   */
  private MainActivity target;

  /**
   * Kept apart from the activity fields so unbind can still reach these views to remove their
   * listeners after those fields are nulled.
   */
  private View btnMenuView;
  private View btnCloseNavigationView;
  private View lineFavoriteView;
  private View lineTopView;
  private View lineRateView;
  private View lineShareView;
  private View lineQuitView;

  /**
   * Uses the window's decor view as root, so any id in the activity's content can be found.
   */
  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description when the id is missing under source, so a
    // layout without btnMenu stops binding here instead of leaving a null field.
    view = Utils.findRequiredView(source, R.id.btnMenu, "field 'btnMenu' and method 'onViewClicked'");
    target.btnMenu = Utils.castView(view, R.id.btnMenu, "field 'btnMenu'", ImageView.class);
    btnMenuView = view;
    // Every clickable view gets its own listener, but each one calls the same onViewClicked with
    // the clicked view, and the id switch there picks the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // revAllSkin only needs its field set; it has no click handler here, and neither does
    // drawerLayout.
    target.revAllSkin = Utils.findRequiredViewAsType(source, R.id.revAllSkin, "field 'revAllSkin'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btnCloseNavigation, "field 'btnCloseNavigation' and method 'onViewClicked'");
    target.btnCloseNavigation = Utils.castView(view, R.id.btnCloseNavigation, "field 'btnCloseNavigation'", ImageView.class);
    btnCloseNavigationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    view = Utils.findRequiredView(source, R.id.lineFavorite, "field 'lineFavorite' and method 'onViewClicked'");
    target.lineFavorite = Utils.castView(view, R.id.lineFavorite, "field 'lineFavorite'", LinearLayout.class);
    lineFavoriteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.lineTop, "field 'lineTop' and method 'onViewClicked'");
    target.lineTop = Utils.castView(view, R.id.lineTop, "field 'lineTop'", LinearLayout.class);
    lineTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.lineRate, "field 'lineRate' and method 'onViewClicked'");
    target.lineRate = Utils.castView(view, R.id.lineRate, "field 'lineRate'", LinearLayout.class);
    lineRateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.lineShare, "field 'lineShare' and method 'onViewClicked'");
    target.lineShare = Utils.castView(view, R.id.lineShare, "field 'lineShare'", LinearLayout.class);
    lineShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.lineQuit, "field 'lineQuit' and method 'onViewClicked'");
    target.lineQuit = Utils.castView(view, R.id.lineQuit, "field 'lineQuit'", LinearLayout.class);
    lineQuitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws, since the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any use of these view fields in MainActivity would throw a NullPointerException.
    target.btnMenu = null;
    target.revAllSkin = null;
    target.btnCloseNavigation = null;
    target.drawerLayout = null;
    target.lineFavorite = null;
    target.lineTop = null;
    target.lineRate = null;
    target.lineShare = null;
    target.lineQuit = null;

    // Removing listeners stops later clicks from reaching the activity through this binding.
    btnMenuView.setOnClickListener(null);
    btnMenuView = null;
    btnCloseNavigationView.setOnClickListener(null);
    btnCloseNavigationView = null;
    lineFavoriteView.setOnClickListener(null);
    lineFavoriteView = null;
    lineTopView.setOnClickListener(null);
    lineTopView = null;
    lineRateView.setOnClickListener(null);
    lineRateView = null;
    lineShareView.setOnClickListener(null);
    lineShareView = null;
    lineQuitView.setOnClickListener(null);
    lineQuitView = null;
  }
}
