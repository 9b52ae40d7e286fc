package encoding;

/**
 * Names one field of an encoded object.
 */
public final class FieldDescriptor {
  public final String name;

  public FieldDescriptor(String name) {
    this.name = name;
  }
}
