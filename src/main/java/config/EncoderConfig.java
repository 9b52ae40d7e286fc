package config;

import encoding.ObjectEncoder;

/**
 * Takes the object encoder to use for a class.
 */
public interface EncoderConfig<T> {
  EncoderConfig registerEncoder(Class cls, ObjectEncoder objectEncoder);
}
