package com.special.picturerecovery.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.special.picturerecovery.R;
import com.special.picturerecovery.RecoveryPresenter;
import com.special.picturerecovery.scan.FileItem;
import com.special.picturerecovery.scan.FileType;
import com.special.picturerecovery.scan.ResultSource;
import com.special.picturerecovery.scan.ScanState;
import com.special.picturerecovery.scan.TypedTask;
import com.special.picturerecovery.util.ImageDisplayHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The results grid: the scan's status card, group headers that open their group, state cards
 * (a no-permission card asks for the permission) and the found pictures, each with a check box;
 * a tap on a picture opens its preview.
 */
public class PicRecoveryGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface Listener {
        void onItemChecked(FileItem item);

        void onSelectionChanged(int checked, int total);

        void onDataChanged();

        void onPermissionRequired();

        void onItemClick(FileItem item);
    }

    private static final FileType NONE = new FileType();

    private final Context context;
    private final List<FileType> items = new ArrayList<>();
    private Listener listener;

    public PicRecoveryGridAdapter(RecoveryPresenter presenter, Context context) {
        this.context = context;
        NONE.spanSize = 1;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setItems(List<FileType> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void update(List<FileType> list) {
        setItems(list);
    }

    /** The item at the position; a blank one-column item where there is none (as for -1). */
    public FileType getItem(int position) {
        return position >= 0 && position < items.size() ? items.get(position) : NONE;
    }

    public void release() {
        listener = null;
        items.clear();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).viewType;
    }

    @Override
    public long getItemId(int position) {
        FileType item = getItem(position);
        return item instanceof FileItem ? ((FileItem) item).getPath().hashCode() : System.identityHashCode(item);
    }

    private int px(float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == 5) {
            FrameLayout cell = new FrameLayout(parent.getContext());
            int size = parent.getResources().getDisplayMetrics().widthPixels / 4;
            cell.setLayoutParams(new RecyclerView.LayoutParams(size, size));
            ImageView image = new ImageView(parent.getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cell.addView(image, new FrameLayout.LayoutParams(size, size));
            CheckBox check = new CheckBox(parent.getContext());
            cell.addView(check, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
            view = cell;
        } else if (viewType == ResultSource.VIEW_TYPE_STATE) {
            LinearLayout card = new LinearLayout(parent.getContext());
            card.setOrientation(LinearLayout.VERTICAL);
            card.setGravity(Gravity.CENTER);
            card.setPadding(px(16), px(24), px(16), px(24));
            card.addView(new TextView(parent.getContext()));
            Button ask = new Button(parent.getContext());
            ask.setText(android.R.string.ok);
            card.addView(ask);
            view = card;
        } else {
            TextView text = new TextView(parent.getContext());
            text.setPadding(px(12), px(12), px(12), px(12));
            text.setTextColor(viewType == 1 ? Color.WHITE : Color.DKGRAY);
            if (viewType == 1) {
                text.setBackgroundColor(0xFF2F6BD6);
                text.setTextSize(18);
            }
            view = text;
        }
        if (!(view.getLayoutParams() instanceof RecyclerView.LayoutParams)) {
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final FileType item = getItem(position);
        View view = holder.itemView;
        if (item instanceof FileItem) {
            bindPicture((FrameLayout) view, (FileItem) item);
        } else if (item instanceof ResultSource.StateCard) {
            LinearLayout card = (LinearLayout) view;
            int state = ((ResultSource.StateCard) item).state;
            ((TextView) card.getChildAt(0)).setText(stateText(state));
            View ask = card.getChildAt(1);
            ask.setVisibility(state == ResultSource.STATE_NO_PERMISSION ? View.VISIBLE : View.GONE);
            ask.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onPermissionRequired();
                }
            });
        } else if (item instanceof TypedTask.Header) {
            final TypedTask.Header header = (TypedTask.Header) item;
            ((TextView) view).setText(header.getTitle());
            view.setOnClickListener(v -> {
                header.showAll = !header.showAll;
                if (listener != null) {
                    listener.onDataChanged();
                }
            });
        } else if (item instanceof ScanState) {
            ScanState state = (ScanState) item;
            ((TextView) view).setText(state.getHint() + " " + countPictures());
        } else if (view instanceof TextView) {
            ((TextView) view).setText("");
        }
    }

    private static int stateText(int state) {
        switch (state) {
            case ResultSource.STATE_ERROR:
                return R.string.picture_recovery_state_error;
            case ResultSource.STATE_NO_PERMISSION:
                return R.string.picture_recovery_state_permission;
            case ResultSource.STATE_PAUSED:
                return R.string.picture_recovery_state_paused;
            default:
                return R.string.picture_recovery_state_empty;
        }
    }

    private int countPictures() {
        int count = 0;
        for (FileType item : items) {
            if (item instanceof FileItem) {
                count++;
            }
        }
        return count;
    }

    private int countChecked() {
        int count = 0;
        for (FileType item : items) {
            if (item instanceof FileItem && ((FileItem) item).isChecked) {
                count++;
            }
        }
        return count;
    }

    private void bindPicture(FrameLayout cell, final FileItem item) {
        ImageView image = (ImageView) cell.getChildAt(0);
        CheckBox check = (CheckBox) cell.getChildAt(1);
        int size = cell.getLayoutParams().width;
        ImageDisplayHelper.display(item.getPath(), image, null, false, size, size);
        check.setOnCheckedChangeListener(null);
        check.setChecked(item.isChecked);
        check.setOnCheckedChangeListener((button, checked) -> {
            item.isChecked = checked;
            if (listener != null) {
                listener.onItemChecked(item);
                listener.onSelectionChanged(countChecked(), countPictures());
            }
        });
        image.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(item);
            }
        });
    }
}
