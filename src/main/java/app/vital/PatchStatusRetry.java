/*
 * Runs checkPatchStatus with the wrapped callback's device and caller, as the delayed step after a
 * send.
 */
package app.vital;

 class PatchStatusRetry implements Runnable {

    private final PatchStatusCallback outer;

    PatchStatusRetry(PatchStatusCallback outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        PatchStatusChecker.checkPatchStatus(outer.device, outer.callback);
    }
}
