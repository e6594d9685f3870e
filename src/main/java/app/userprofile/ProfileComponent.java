/*
 * Base for the loader, the batch loader and the modifier, giving each one the manager and its
 * package-private profile store.
 */
package app.userprofile;

class ProfileComponent {

    private UserProfileManager manager;

    ProfileComponent(UserProfileManager manager) {
        this.manager = manager;
    }

    public UserProfileManager getManager() {
        return manager;
    }

    public UserProfileManager.ProfileStore getStore() {
        return manager.getStore();
    }

}
