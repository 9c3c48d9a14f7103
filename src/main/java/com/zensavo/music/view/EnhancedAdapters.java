/*
 * Provides a RecyclerView adapter built from sections, where each section owns a list and a view
 * type and rows are the sections' items laid end to end. Position lookups walk the sections,
 * subtracting each one's size until the position falls inside one, and that section then makes or
 * binds the holder. An optional empty state adds a single row when no section has items.
 */
package com.zensavo.music.view;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class EnhancedAdapters {

    public static abstract class EnhancedViewHolder<T> extends RecyclerView.ViewHolder {

        public EnhancedViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Binds the item at sectionPosition of its section.
         */
        public abstract void update(T item, int sectionPosition);
    }

    /**
     * An adapter of sections, one view type each, shown one after another. When every section
     * is empty, it shows its empty state instead.
     */
    public static class HeterogeneousAdapter extends RecyclerView.Adapter<EnhancedViewHolder> {

        /**
         * Must differ from every section's typeId, because onCreateViewHolder matches sections
         * before falling back to the empty row.
         */
        private static final int EMPTY_TYPE = -1;
        private final List<ListSection> sections = new ArrayList<>();
        private EmptyState emptyState;

        public HeterogeneousAdapter addSection(ListSection section) {
            sections.add(section);
            return this;
        }

        public void setEmptyState(EmptyState emptyState) {
            this.emptyState = emptyState;
        }

        private int dataCount() {
            int count = 0;
            for (ListSection section : sections) count += section.getData().size();
            return count;
        }

        @Override
        public int getItemCount() {
            int count = dataCount();
            // With an empty state set and no data, one row is shown for it; without an empty
            // state, no data means 0 rows.
            return (count == 0 && emptyState != null) ? 1 : count;
        }

        @Override
        public int getItemViewType(int position) {
            for (ListSection section : sections) {
                // Example: with sections of 3 and 5 items, position 4 skips the first section (4 -
                // 3 = 1) and lands at index 1 of the second.
                if (position < section.getData().size()) return section.typeId;
                position -= section.getData().size();
            }
            return EMPTY_TYPE;
        }

        @Override
        public EnhancedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            for (ListSection section : sections) {
                // The first section with this type makes the holder, so sections that share a type
                // id all use the first one's holder.
                if (section.typeId == viewType) return section.createViewHolder(this, parent);
            }
            // A type that no section claims, which is the empty row's, gets a holder whose update
            // does nothing.
            return new EnhancedViewHolder<Object>(emptyState.createView(parent)) {
                @Override
                public void update(Object item, int sectionPosition) {
                }
            };
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(EnhancedViewHolder holder, int position) {
            for (ListSection section : sections) {
                if (position < section.getData().size()) {
                    // The position handed to update is the index within its section, not the
                    // adapter position.
                    holder.update(section.getData().get(position), position);
                    return;
                }
                position -= section.getData().size();
            }
        }

        public interface EmptyState {
            View createView(ViewGroup parent);
        }

        public static abstract class ListSection<T> {

            private final int typeId;
            private final List<T> data;

            public ListSection(int typeId, @NonNull List<T> data) {
                this.typeId = typeId;
                this.data = data;
            }

            public List<T> getData() {
                return data;
            }

            public abstract EnhancedViewHolder<T> createViewHolder(HeterogeneousAdapter adapter, ViewGroup parent);
        }
    }
}
