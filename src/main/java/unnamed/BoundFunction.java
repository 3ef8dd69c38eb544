/*
 * Adapts a FunctionOwner and FunctionSource pair into a ValueFunction: apply casts its argument to
 * FunctionInput, throwing ClassCastException for any other type, and passes all three to
 * FunctionOwner.access$16300, returning its result.
 */
package unnamed;

final class BoundFunction implements ValueFunction {
  private final FunctionOwner bound;
  private final FunctionSource source;

  private BoundFunction(FunctionOwner bound, FunctionSource source) {
    this.bound = bound;
    this.source = source;
  }

  public static ValueFunction create(FunctionOwner bound, FunctionSource source) {
    return new BoundFunction(bound, source);
  }

  @Override
  public Object apply(Object value) {
    return FunctionOwner.access$16300(bound, source, (FunctionInput) value);
  }
}
