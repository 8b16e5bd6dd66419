/*
 * Builds a random permutation of 1 to 9 by drawing each entry from the digits still left in a
 * list.
 */
package app.sudoku.game;

import app.support.SharedRandom;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Permite crear una secuencia aleatoria de digitos de 1 al 9 sin repeticiones
 */
class ShuffledDigits {
    private int[] order = new int[9];
    private static final List<Integer> DIGITOS =
            Arrays.asList(1, 2, 3, 4, 5, 6, 7, 8, 9);

    ShuffledDigits() {
        List<Integer> list = new ArrayList<>(DIGITOS);
        for(int i = 0; i < 9; i++) {
            int index = SharedRandom.getRandom().nextInt(list.size());
            order[i] = list.get(index);
            list.remove(index);
        }
    }

    /**
     * Maps digit i (1 to 9) to order[i-1]. The empty value -1 passes through unchanged.
     */
    int valueAt(int i) {
        if (i == -1) return i;
        return order[i-1];
    }
}
