package app.sudoku.game;

class RefreshTask implements Runnable {
    final GameController controller;
    RefreshTask(GameController controller) {
        this.controller = controller;
    }

    /**
     * Hace que se redibuje el tiempo en el reloj
     */
    @Override
    public void run() {
        // Runs on the UI thread, posted by ElapsedTimeTask, so the clock view is only touched from
        // there.
        controller.activity.actualizarTemporizador(controller.timer);
    }
}
