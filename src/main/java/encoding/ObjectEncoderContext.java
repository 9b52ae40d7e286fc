package encoding;

import java.io.IOException;

public interface ObjectEncoderContext {
  ObjectEncoderContext add(FieldDescriptor fieldDescriptor, Object value) throws IOException;

  ObjectEncoderContext addLong(FieldDescriptor fieldDescriptor, long value) throws IOException;

  ObjectEncoderContext addInt(FieldDescriptor fieldDescriptor, int value) throws IOException;
}
