package encoding;

import java.io.IOException;

public interface ValueWriter {
  ValueWriter writeString(String str) throws IOException;

  ValueWriter writeBoolean(boolean value) throws IOException;
}
