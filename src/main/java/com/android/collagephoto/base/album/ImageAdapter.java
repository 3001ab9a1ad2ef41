/*
 * RecyclerView adapter that lists saved images from an ImageItem list. Each row shows the title, a
 * formatted date and a thumbnail that ImageLoader loads from the file path. Tapping a row's
 * overflow icon stores its position in selectedPosition and opens a popup menu. The share entry
 * passes the image to BaseActivity.shareImage; the delete entry opens a confirmation whose
 * listener deletes the file, rescans it, removes the item and refreshes the list. The context must
 * be a BaseActivity, since both actions cast it.
 */
package com.android.collagephoto.base.album;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.PopupMenu;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import collage.editor.photomaker.R;

import com.afollestad.materialdialogs.b;
import com.afollestad.materialdialogs.f;
import com.android.collagephoto.base.BaseActivity;
import com.android.collagephoto.base.image.display.DefaultDisplayOptions;
import com.android.collagephoto.base.util.ImageUtils;
import com.android.collagephoto.other.AppConstants;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ImageAdapter extends RecyclerView.Adapter {
  private Context context;
  private List<ImageItem> items;
  /**
   * Position of the row whose overflow menu was opened last; it stays -1 until a row is tapped and
   * is read by the menu and delete listeners.
   */
  private int selectedPosition;
  private ImageLoader imageLoader;
  private ImageLoadingListener loadingListener;

  public ImageAdapter(Context context, List<ImageItem> items) {
    imageLoader = ImageLoader.getInstance();
    selectedPosition = -1;
    this.context = context;
    this.items = items;
    loadingListener = new DefaultDisplayOptions();
  }

  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return inflateHolder(parent, viewType);
  }

  @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    bindItem((ImageViewHolder) holder, position);
  }

  public void bindItem(ImageViewHolder holder, final int position) {
    ImageItem item = items.get(position);
    // Removes every ".png" in the title, so "collage_3.png" becomes "collage_3".
    holder.titleView.setText(item.getTitle().replace(".png", ""));

    // The pattern gives year-month-day, a bar, then 24-hour time; getDate is read as epoch
    // milliseconds.
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd | HH:mm");
    Date date = new Date(item.getDate());
    holder.dateView.setText(format.format(date));

    // The file scheme is added because ImageLoader takes URIs rather than bare paths.
    imageLoader.displayImage("file://" + item.getPath(), holder.thumbnailView, loadingListener);

    holder.overflowView.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // Uses the position captured at bind time; after a delete, notifyDataSetChanged rebinds
        // every row, so these captured values stay in step with the list.
        selectedPosition = position;
        showPopupMenu(holder.overflowView);
      }
    });
  }

  public ImageViewHolder inflateHolder(ViewGroup parent, int viewType) {
    return new ImageViewHolder(
            LayoutInflater.from(parent.getContext()).inflate(R.layout.my_image_item, parent, false));
  }

  @Override public int getItemCount() {
    return items.size();
  }

  class ImageViewHolder extends RecyclerView.ViewHolder {
    private TextView titleView;
    private ImageView thumbnailView;
    private ImageView overflowView;
    private TextView dateView;

    private ImageViewHolder(View v) {
      super(v);
      titleView = (TextView) v.findViewById(R.id.title);
      thumbnailView = (ImageView) v.findViewById(R.id.thumbnail);
      overflowView = (ImageView) v.findViewById(R.id.overflow);
      // The date text goes into the view with id count.
      dateView = (TextView) v.findViewById(R.id.count);
    }
  }

  private class PopupMenuListener implements PopupMenu.OnMenuItemClickListener {
    @Override public boolean onMenuItemClick(MenuItem item) {
      switch (item.getItemId()) {
        case R.id.delete_menu:
          confirmDelete();
          return true;
        case R.id.share_menu:
          ((BaseActivity) context).shareImage(items.get(selectedPosition).getPath(),
                  context.getString(R.string.app_name),
                  AppConstants.playStoreUrl + context.getPackageName());
          return true;
        default:
      }
      // Menu ids that are not handled return false, so the event is not consumed.
      return false;
    }
  }

  private void showPopupMenu(View view) {
    PopupMenu popup = new PopupMenu(context, view);
    MenuInflater inflater = popup.getMenuInflater();
    inflater.inflate(R.menu.menu_myalbum, popup.getMenu());
    popup.setOnMenuItemClickListener(new PopupMenuListener());
    popup.show();
  }

  class DeleteConfirmListener implements f.j {
    @Override public void a(f dialog, b which) {
      // The path is read before the item is removed, and the scan runs after deletion so the media
      // store drops the file.
      ImageUtils.deletePath(items.get(selectedPosition).getPath());
      ((BaseActivity) context).scanMediaFile(items.get(selectedPosition).getPath());
      items.remove(selectedPosition);
      // A full refresh is used instead of removing one row, so the position captured by every row
      // is rebound.
      notifyDataSetChanged();
    }
  }

  class CancelListener implements f.j {
    @Override public void a(f dialog, b which) {
      dialog.dismiss();
    }
  }

  /**
   * Deletion happens only when DeleteConfirmListener is invoked; CancelListener only dismisses the
   * dialog.
   */
  private void confirmDelete() {
    new f.a(context).a(R.string.delete)
            .c(R.string.delete_content)
            .d(R.string.ok)
            .e(R.string.cancel)
            .a(new DeleteConfirmListener())
            .b(new CancelListener())
            .c();
  }
}
