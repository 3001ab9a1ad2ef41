/*
 * Adds item click and long-click callbacks to a RecyclerView without changing its adapter.
 * attachTo stores one instance in the view's tag, and that instance listens for child attachment.
 * Each child gets the shared click handlers as it is attached. The handlers map the clicked child
 * to its adapter position and pass that position to the registered listener.
 */
package com.android.collagephoto.base.album;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import collage.editor.photomaker.R;

public class ItemClickSupport {

  private View.OnLongClickListener longClickListener = new ItemLongClickHandler();
  private final RecyclerView recyclerView;
  private OnItemClickListener itemClickListener;
  private OnItemLongClickListener itemLongClickListener;


  public interface OnItemClickListener {
    void onItemClick(RecyclerView recyclerView, int position, View v);
  }

  public interface OnItemLongClickListener {
    boolean onItemLongClick(RecyclerView recyclerView, int position, View v);
  }

  private ItemClickSupport(RecyclerView recyclerView) {
    this.recyclerView = recyclerView;
    // The tag lets attachTo find and reuse this instance, so repeated calls never register a
    // second attach listener.
    this.recyclerView.setTag(R.id.item_click_support, this);
    // Field initializers run before this constructor body, so childAttachListener is already set
    // even though it is declared further down.
    this.recyclerView.addOnChildAttachStateChangeListener(childAttachListener);
  }

  public static ItemClickSupport attachTo(RecyclerView recyclerView) {
    ItemClickSupport itemClickSupport =
            (ItemClickSupport) recyclerView.getTag(R.id.item_click_support);
    if (itemClickSupport == null) {
      itemClickSupport = new ItemClickSupport(recyclerView);
    }
    return itemClickSupport;
  }

  public ItemClickSupport setOnItemClickListener(OnItemClickListener listener) {
    itemClickListener = listener;
    return this;
  }

  private RecyclerView.OnChildAttachStateChangeListener childAttachListener = new ChildAttachListener();

  class ChildAttachListener implements RecyclerView.OnChildAttachStateChangeListener {
    @Override public void onChildViewAttachedToWindow(View view) {
      // Children are wired only when a listener exists at attach time; rows attached before
      // setOnItemClickListener get no click handler until they are reattached.
      if (itemClickListener != null) {
        view.setOnClickListener(clickListener);
      }
      if (itemLongClickListener != null) {
        view.setOnLongClickListener(longClickListener);
      }
    }

    @Override public void onChildViewDetachedFromWindow(View view) {

    }
  }

  private View.OnClickListener clickListener = new ItemClickHandler();

  class ItemClickHandler implements View.OnClickListener {
    @Override public void onClick(View v) {
      if (itemClickListener != null) {
        RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(v);
        // getAdapterPosition can return -1 (NO_POSITION) while the adapter has pending changes,
        // and that value is passed on unchanged.
        itemClickListener.onItemClick(recyclerView, holder.getAdapterPosition(), v);
      }
    }
  }

  class ItemLongClickHandler implements View.OnLongClickListener {
    @Override public boolean onLongClick(View v) {
      if (itemLongClickListener == null) {
        // Returning false leaves the long press unconsumed.
        return false;
      }
      RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(v);
      return itemLongClickListener.onItemLongClick(recyclerView, holder.getAdapterPosition(), v);
    }
  }
}
