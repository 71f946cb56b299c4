package com.calnenix.gson.stream;

/**
 * Kinds of token met while streaming a JSON document, one per constant, each paired in its own
 * comment with the writer and reader calls that produce or consume it. END_DOCUMENT is not part of
 * any JSON value; it only marks that no tokens remain. NUMBER does not tell integral and
 * fractional values apart, so the caller picks nextLong or nextDouble. NAME can only appear inside
 * an object, before each member's value.
 */
public enum JsonToken {

  /**
   * The opening of a JSON array. May be written using {@link
   * JsonWriter#beginArray writeBeginArray} or read using {@link
   * JsonReader#beginArray readBeginArray}.
   */
  BEGIN_ARRAY,

  /**
   * The closing of a JSON array. May be written using {@link
   * JsonWriter#endArray writeEndArray} or read using {@link
   * JsonReader#endArray readEndArray}.
   */
  END_ARRAY,

  /**
   * The opening of a JSON object. May be written using {@link
   * JsonWriter#beginObject writeBeginObject} or read using {@link
   * JsonReader#beginObject readBeginObject}.
   */
  BEGIN_OBJECT,

  /**
   * The closing of a JSON object. May be written using {@link
   * JsonWriter#endObject writeEndObject} or read using {@link
   * JsonReader#endObject readEndObject}.
   */
  END_OBJECT,

  /**
   * A JSON property name.  May be written using {@link JsonWriter#name
   * writeName} or read using {@link JsonReader#nextName nextName}.
   */
  NAME,

  /**
   * A JSON string.  May be written using {@link JsonWriter#value(String)
   * writeString} or read using {@link JsonReader#nextString nextString}.
   */
  STRING,

  /**
   * A JSON numeric value, stored as either a double or long. May be
   * written using {@link JsonWriter#value(Number) value} or
   * read using {@link JsonReader#nextDouble nextDouble} or {@link
   * JsonReader#nextLong nextLong}.
   */
  NUMBER,

  /**
   * A JSON {@code true} or {@code false}. May be written using {@link
   * JsonWriter#value(boolean) value} or read using {@link
   * JsonReader#nextBoolean nextBoolean}.
   */
  BOOLEAN,

  /**
   * A JSON {@code null}. May be written using {@link JsonWriter#nullValue
   * writeNull} or read using {@link JsonReader#nextNull readNull}.
   */
  NULL,

  /**
   * The end of the JSON stream. This sentinel value is returned by {@link
   * JsonReader#peek} to signal that the JSON-encoded value has no more
   * tokens.
   */
  END_DOCUMENT
}
