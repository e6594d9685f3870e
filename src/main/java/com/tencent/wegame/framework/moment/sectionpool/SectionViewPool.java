/*
 * Caches detached section views by integer type so they can be reused. recycle stores a view in
 * its type's bucket, and obtain hands one back, or null when the bucket is empty. Each bucket
 * holds at most five views and ignores a view it already contains.
 */
package com.tencent.wegame.framework.moment.sectionpool;

import android.util.SparseArray;

import com.tencent.wegame.framework.moment.section.SectionView;

import java.util.ArrayList;

public class SectionViewPool {
    SparseArray<Bucket> buckets = new SparseArray<>();

    private Bucket getBucket(int type) {
        Bucket bucket = buckets.get(type);
        if (bucket == null) {
            bucket = new Bucket();
            buckets.put(type, bucket);
        }
        return bucket;
    }

    public SectionView obtain(int type) {
        Bucket bucket = getBucket(type);
        if (bucket.views.size() == 0) {
            return null;
        } else {
            // Takes from the front, so views are reused oldest first.
            return bucket.views.remove(0);
        }
    }

    public void recycle(SectionView section, int type) {
        Bucket bucket = getBucket(type);
        if (bucket.maxSize <= bucket.views.size()) {
            return;
        }
        if (bucket.views.contains(section)) {
            return;
        }
        bucket.views.add(section);
    }

    public void clear() {
        for (int i = 0; i < buckets.size(); i++) {
            // Empties every bucket but keeps the buckets and their size limits.
            buckets.valueAt(i).views.clear();
        }
    }

    static class Bucket {
        ArrayList<SectionView> views = new ArrayList<>();
        int maxSize = 5;
    }
}
