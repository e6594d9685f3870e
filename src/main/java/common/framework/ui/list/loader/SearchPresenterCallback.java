/*
 * Tracks one load with a flag: load sets it before calling onLoad, and onLoadFinished clears it
 * whatever its arguments say. A subclass that overrides onLoadFinished must call super, or
 * isLoading stays true.
 */
package common.framework.ui.list.loader;

/**
 * Runs one list's loads: load() starts one (onLoad sends the request), and the list ends it with
 * onLoadFinished once its data has come.
 */
public abstract class SearchPresenterCallback {

    private boolean loading;

    public void load() {
        loading = true;
        onLoad();
    }

    protected abstract void onLoad();

    public boolean isLoading() {
        return loading;
    }

    public void onLoadFinished(boolean fromCache, boolean success) {
        loading = false;
    }
}
