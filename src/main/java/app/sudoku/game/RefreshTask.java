package app.sudoku.game;

class RefreshTask implements Runnable {
    final GameController activity;
    RefreshTask(GameController activity) {
        this.activity = activity;
    }

    /**
     * Hace que se redibuje el tiempo en el reloj
     */
    @Override
    public void run() {
        // Runs on the UI thread, posted by ElapsedTimeTask, so the clock view is only touched from
        // there.
        activity.activity.actualizarTemposrizador(activity.timer);
    }
}
