/*
 * Names the steps a game's download button goes through, from nothing downloaded to the app
 * installed; each constant's comment says what a click does in that state.
 */
package com.tencent.wegame.framework.common.view.progressbutton;

/**
 * The states a download button of a game goes through.
 */
public class ProgressButtonStates {

    public enum State {
        /** Nothing downloaded yet: a click starts the download. */
        PREPARE_DOWNLOAD,
        /** Downloading: the button fills with the progress; a click pauses. */
        DOWNLOADING,
        /** Paused: a click resumes. */
        STOP_DOWNLOAD,
        /** The file is complete: a click installs it. */
        INSTALL_APP,
        /** The app is installed: a click opens it. */
        OPEN_APP
    }
}
