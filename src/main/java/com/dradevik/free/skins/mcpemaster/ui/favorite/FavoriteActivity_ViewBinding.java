/*
 * Connects FavoriteActivity's annotated view fields to the views in its layout, and wires the back
 * button's clicks to onViewClicked. The one-argument constructor searches the window's decor view.
 * Each lookup is required, and its description string names the field in the error raised when the
 * view is absent. unbind clears every reference and may be called only once.
 */
package com.dradevik.free.skins.mcpemaster.ui.favorite;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradevik.free.skins.mcpemaster.R;

public class FavoriteActivity_ViewBinding implements Unbinder {
  private FavoriteActivity target;

  private View btnBackFavoriteView;

  @UiThread
  public FavoriteActivity_ViewBinding(FavoriteActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FavoriteActivity_ViewBinding(final FavoriteActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btnBackFavorite, "field 'btnBackFavorite' and method 'onViewClicked'");
    target.btnBackFavorite = Utils.castView(view, R.id.btnBackFavorite, "field 'btnBackFavorite'", ImageView.class);
    // The back button's view is kept so that unbind can remove its click listener.
    btnBackFavoriteView = view;
    // The debouncing listener filters out rapid repeated clicks, so a double tap triggers only one
    // back action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.revFavorite = Utils.findRequiredViewAsType(source, R.id.revFavorite, "field 'revFavorite'", RecyclerView.class);
    target.imgNoFavorite = Utils.findRequiredViewAsType(source, R.id.imgNoFavorite, "field 'imgNoFavorite'", ImageView.class);
    target.frameAdsFavorite = Utils.findRequiredViewAsType(source, R.id.frameAdsFavorite, "field 'frameAdsFavorite'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FavoriteActivity target = this.target;
    // A second call to unbind fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBackFavorite = null;
    target.revFavorite = null;
    target.imgNoFavorite = null;
    target.frameAdsFavorite = null;

    btnBackFavoriteView.setOnClickListener(null);
    btnBackFavoriteView = null;
  }
}
