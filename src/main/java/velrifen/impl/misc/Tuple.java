/*
 * Mutable pair; only the first value can be replaced after construction.
 */
package velrifen.impl.misc;

public class Tuple<A, B> {
    A first;
    B second;

    public Tuple(A first, B second) {
        this.first = first;
        this.second = second;
    }

    public A getFirst() {
        return first;
    }

    public B getSecond() {
        return second;
    }

    public void setFirst(A first) {
        this.first = first;
    }
}
