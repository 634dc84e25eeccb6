/* Stand-in for Media3's DefaultShuffleOrder: b the shuffled indices, a its random source. */
package g1;

import java.util.Random;

public final class h1_2 {
    public final int[] b;
    public final Random a;

    public h1_2(int[] shuffled, Random random) {
        this.b = shuffled;
        this.a = random;
    }

    /** A new order with count more items, inserted at the front in a random order. */
    public h1_2 a(int count) {
        int[] result = new int[b.length + count];
        for (int i = 0; i < count; i++) result[i] = i;
        for (int i = count - 1; i > 0; i--) {
            int j = a.nextInt(i + 1);
            int swap = result[i];
            result[i] = result[j];
            result[j] = swap;
        }
        for (int i = 0; i < b.length; i++) result[count + i] = b[i] + count;
        return new h1_2(result, new Random(a.nextLong()));
    }
}
