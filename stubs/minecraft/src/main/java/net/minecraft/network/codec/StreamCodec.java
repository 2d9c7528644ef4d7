// Stand-in of Minecraft 26.x: encodes a value into a buffer and decodes it back.
package net.minecraft.network.codec;

import java.util.function.BiFunction;
import java.util.function.Function;

public interface StreamCodec<B, V> {
  V decode(B buf);

  void encode(B buf, V value);

  /**
   * These are nested here; in the game the encoder and decoder interfaces are top-level types of
   * this package, and composite takes DataFixerUpper's Function3.
   */
  interface StreamEncoder<O, T> { void encode(O buf, T value); }

  interface StreamDecoder<I, T> { T decode(I buf); }

  interface CodecOperation<B, S, T> { StreamCodec<B, T> apply(StreamCodec<B, S> codec); }

  interface Function3<A, B, C, R> { R apply(A a, B b, C c); }

  default <O> StreamCodec<B, O> apply(CodecOperation<B, V, O> operation) { return operation.apply(this); }

  static <B, V> StreamCodec<B, V> of(StreamEncoder<B, V> encoder, StreamDecoder<B, V> decoder) {
    return new StreamCodec<>() {
      @Override public V decode(B buf) { return decoder.decode(buf); }

      @Override public void encode(B buf, V value) { encoder.encode(buf, value); }
    };
  }

  /** Writes nothing; encoding any value other than the given one is an error. */
  static <B, V> StreamCodec<B, V> unit(V value) {
    return of((buf, v) -> {
      if (!v.equals(value)) throw new IllegalStateException("Can't encode " + v + ", expected " + value);
    }, buf -> value);
  }

  static <B, C, T1> StreamCodec<B, C> composite(StreamCodec<? super B, T1> c1, Function<C, T1> g1, Function<T1, C> make) {
    return of((buf, v) -> c1.encode(buf, g1.apply(v)), buf -> make.apply(c1.decode(buf)));
  }

  static <B, C, T1, T2> StreamCodec<B, C> composite(StreamCodec<? super B, T1> c1, Function<C, T1> g1,
      StreamCodec<? super B, T2> c2, Function<C, T2> g2, BiFunction<T1, T2, C> make) {
    return of((buf, v) -> {
      c1.encode(buf, g1.apply(v));
      c2.encode(buf, g2.apply(v));
    }, buf -> {
      T1 t1 = c1.decode(buf);
      return make.apply(t1, c2.decode(buf));
    });
  }

  static <B, C, T1, T2, T3> StreamCodec<B, C> composite(StreamCodec<? super B, T1> c1, Function<C, T1> g1,
      StreamCodec<? super B, T2> c2, Function<C, T2> g2, StreamCodec<? super B, T3> c3, Function<C, T3> g3,
      Function3<T1, T2, T3, C> make) {
    return of((buf, v) -> {
      c1.encode(buf, g1.apply(v));
      c2.encode(buf, g2.apply(v));
      c3.encode(buf, g3.apply(v));
    }, buf -> {
      T1 t1 = c1.decode(buf);
      T2 t2 = c2.decode(buf);
      return make.apply(t1, t2, c3.decode(buf));
    });
  }
}
