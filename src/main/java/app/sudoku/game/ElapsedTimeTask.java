package app.sudoku.game;

class ElapsedTimeTask implements Runnable {
    final GameController controller;

    /**
     * Hilo para contar el tiempo de juego
     */
    ElapsedTimeTask(GameController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        // Also set each pass; clearing running from outside pauses counting without ending
        // the thread.
        controller.running = true;
        long old = System.currentTimeMillis();
        long extra = 0;
        while (!controller.stoprequest && !controller.solved) {
            try {
                // Sleeps are not exact, so the real elapsed time is measured instead of counting
                // one second per loop.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (!controller.stoprequest) {
                if (controller.running) {
                    if (!controller.solved) {
                        long now = System.currentTimeMillis();
                        long delta = now - old;
                        // Leftover milliseconds carry into the next pass: 2350 ms adds 2 seconds
                        // and keeps 350.
                        extra += delta;
                        while (extra >= 1000) {
                            extra -= 1000;
                            controller.timer++;
                        }
                        // Also refreshed on each paused pass, so paused time is not counted once
                        // counting resumes.
                        old = now;
                        controller.activity.runOnUiThread(controller.task);
                    }
                } else
                    old = System.currentTimeMillis();
            }
        }
        // Marks the thread as finished after a stop request or a solved board.
        controller.running = false;
    }
}
