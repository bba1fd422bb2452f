package com.telvivio.aoelailiao.protobuf;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.RepeatedFieldBuilderV3;
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * Holder for the message types of Aoelailiao.Common and their descriptors. It is never
 * instantiated, and the descriptors are built once when the class is initialized.
 */
public final class AoelailiaoCommon {
  private AoelailiaoCommon() {}
  public static void registerAllExtensions(
      ExtensionRegistryLite registry) {
  }

  /**
   * Forwards to the Lite overload, which registers nothing because this file declares no
   * extensions.
   */
  public static void registerAllExtensions(
      ExtensionRegistry registry) {
    registerAllExtensions(
        (ExtensionRegistryLite) registry);
  }
  /**
   * Read-only view shared by EnvelopeUserInfo and its Builder, so code can accept either one. Each
   * string field has a has-method, a String getter and a raw-bytes getter.
   */
  public interface EnvelopeUserInfoOrBuilder extends
      MessageOrBuilder {

    /**
     * <code>optional string uid = 1;</code>
     */
    boolean hasUid();
    /**
     * <code>optional string uid = 1;</code>
     */
    String getUid();
    /**
     * <code>optional string uid = 1;</code>
     */
    ByteString
        getUidBytes();

    /**
     * <code>optional string nickname = 2;</code>
     */
    boolean hasNickname();
    /**
     * <code>optional string nickname = 2;</code>
     */
    String getNickname();
    /**
     * <code>optional string nickname = 2;</code>
     */
    ByteString
        getNicknameBytes();

    /**
     * <code>optional string icon = 3;</code>
     */
    boolean hasIcon();
    /**
     * <code>optional string icon = 3;</code>
     */
    String getIcon();
    /**
     * <code>optional string icon = 3;</code>
     */
    ByteString
        getIconBytes();
  }
  /**
   * Protobuf type {@code Aoelailiao.Common.EnvelopeUserInfo}
   */
  public  static final class EnvelopeUserInfo extends
      GeneratedMessageV3 implements
      EnvelopeUserInfoOrBuilder {
    private static final long serialVersionUID = 0L;
    // Use EnvelopeUserInfo.newBuilder() to construct.
    private EnvelopeUserInfo(GeneratedMessageV3.Builder<?> builder) {
      super(builder);
    }
    private EnvelopeUserInfo() {
      // String fields start as "" rather than null, so getters on the default instance and on
      // parsed messages never see null.
      uid_ = "";
      nickname_ = "";
      icon_ = "";
    }

    @Override
    public final UnknownFieldSet
    getUnknownFields() {
      return this.unknownFields;
    }
    private EnvelopeUserInfo(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      // this() runs first, so every field holds its default before any tag is read, and fields
      // absent from the input stay at those defaults.
      this();
      // A null registry is rejected before reading, because it is passed on to parseUnknownField
      // and to nested reads.
      if (extensionRegistry == null) {
        throw new NullPointerException();
      }
      UnknownFieldSet.Builder unknownFields =
          UnknownFieldSet.newBuilder();
      try {
        boolean done = false;
        while (!done) {
          // readTag returns 0 at the end of the input. Any other tag packs field number and wire
          // type as (field << 3) | type, so 10 is field 1 with wire type 2 (length-delimited).
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            // The default branch comes before the numbered cases, but Java matches cases by value,
            // so its position does not change which branch runs.
            default: {
              // Tags this type does not know are stored in unknownFields and written back by
              // writeTo, so they survive a parse and re-serialize. A false return ends this
              // message's loop.
              if (!parseUnknownField(input, unknownFields,
                  extensionRegistry, tag)) {
                done = true;
              }
              break;
            }
            case 10: {
              // The raw bytes are kept and UTF-8 decoding is put off until getUid(), so malformed
              // text does not fail the parse.
              ByteString bs = input.readBytes();
              bitField0_ |= 0x00000001;
              uid_ = bs;
              break;
            }
            // Tag 18 is field 2, length-delimited: (2 << 3) | 2.
            case 18: {
              ByteString bs = input.readBytes();
              bitField0_ |= 0x00000002;
              nickname_ = bs;
              break;
            }
            // Tag 26 is field 3, length-delimited: (3 << 3) | 2.
            case 26: {
              ByteString bs = input.readBytes();
              bitField0_ |= 0x00000004;
              icon_ = bs;
              break;
            }
          }
        }
      } catch (InvalidProtocolBufferException e) {
        // The partly filled message is attached so that Builder.mergeFrom can still merge what was
        // read before the failure.
        throw e.setUnfinishedMessage(this);
      } catch (IOException e) {
        // Plain I/O failures are wrapped so that callers see one exception type that carries the
        // unfinished message.
        throw new InvalidProtocolBufferException(
            e).setUnfinishedMessage(this);
      } finally {
        // This runs inside finally so the unfinished message attached to an exception also has its
        // unknown fields set and is never left half-built.
        this.unknownFields = unknownFields.build();
        makeExtensionsImmutable();
      }
    }
    public static final Descriptors.Descriptor
        getDescriptor() {
      return AoelailiaoCommon.internal_static_Aoelailiao_Common_EnvelopeUserInfo_descriptor;
    }

    /**
     * The accessor table resolves its reflective accessors on first use. Later calls return the
     * same resolved table.
     */
    protected FieldAccessorTable
        internalGetFieldAccessorTable() {
      return AoelailiaoCommon.internal_static_Aoelailiao_Common_EnvelopeUserInfo_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              EnvelopeUserInfo.class, Builder.class);
    }

    private int bitField0_;
    public static final int UID_FIELD_NUMBER = 1;
    /**
     * This field holds either a String or a ByteString. The getters swap in the converted form,
     * and volatile publishes that swap to other threads. Both forms stand for the same value, so a
     * race only repeats the conversion.
     */
    private volatile Object uid_;
    /**
     * <code>optional string uid = 1;</code>
     */
    public boolean hasUid() {
      return ((bitField0_ & 0x00000001) != 0);
    }
    /**
     * <code>optional string uid = 1;</code>
     */
    public String getUid() {
      Object ref = uid_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = 
            (ByteString) ref;
        String s = bs.toStringUtf8();
        // The decoded String is cached only when the bytes are valid UTF-8. Otherwise the
        // ByteString stays, so getUidBytes() still returns the exact bytes received. getUid() then
        // decodes again on every call, replacing malformed sequences.
        if (bs.isValidUtf8()) {
          uid_ = s;
        }
        return s;
      }
    }
    /**
     * <code>optional string uid = 1;</code>
     */
    public ByteString
        getUidBytes() {
      Object ref = uid_;
      if (ref instanceof String) {
        // The encoded bytes are cached, so repeated size and write calls do not encode again.
        // getUid() converts back on its next call.
        ByteString b = 
            ByteString.copyFromUtf8(
                (String) ref);
        uid_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    public static final int NICKNAME_FIELD_NUMBER = 2;
    private volatile Object nickname_;
    /**
     * <code>optional string nickname = 2;</code>
     */
    public boolean hasNickname() {
      return ((bitField0_ & 0x00000002) != 0);
    }
    /**
     * <code>optional string nickname = 2;</code>
     */
    public String getNickname() {
      Object ref = nickname_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = 
            (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          nickname_ = s;
        }
        return s;
      }
    }
    /**
     * <code>optional string nickname = 2;</code>
     */
    public ByteString
        getNicknameBytes() {
      Object ref = nickname_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8(
                (String) ref);
        nickname_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    public static final int ICON_FIELD_NUMBER = 3;
    private volatile Object icon_;
    /**
     * <code>optional string icon = 3;</code>
     */
    public boolean hasIcon() {
      return ((bitField0_ & 0x00000004) != 0);
    }
    /**
     * <code>optional string icon = 3;</code>
     */
    public String getIcon() {
      Object ref = icon_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = 
            (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          icon_ = s;
        }
        return s;
      }
    }
    /**
     * <code>optional string icon = 3;</code>
     */
    public ByteString
        getIconBytes() {
      Object ref = icon_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8(
                (String) ref);
        icon_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    /**
     * -1 means not yet computed, 0 means false and 1 means true. This type has no required fields,
     * so the answer is always 1.
     */
    private byte memoizedIsInitialized = -1;
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized == 1) return true;
      if (isInitialized == 0) return false;

      memoizedIsInitialized = 1;
      return true;
    }

    /**
     * Fields are written in field-number order and only when their has-bit is set, so a field
     * explicitly set to "" or 0 is still written. Unknown fields follow last.
     */
    public void writeTo(CodedOutputStream output)
                        throws IOException {
      if (((bitField0_ & 0x00000001) != 0)) {
        GeneratedMessageV3.writeString(output, 1, uid_);
      }
      if (((bitField0_ & 0x00000002) != 0)) {
        GeneratedMessageV3.writeString(output, 2, nickname_);
      }
      if (((bitField0_ & 0x00000004) != 0)) {
        GeneratedMessageV3.writeString(output, 3, icon_);
      }
      unknownFields.writeTo(output);
    }

    /**
     * memoizedSize is -1 until first computed. Caching is valid because a built message never
     * changes. The sum must cover exactly what writeTo writes.
     */
    public int getSerializedSize() {
      int size = memoizedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) != 0)) {
        size += GeneratedMessageV3.computeStringSize(1, uid_);
      }
      if (((bitField0_ & 0x00000002) != 0)) {
        size += GeneratedMessageV3.computeStringSize(2, nickname_);
      }
      if (((bitField0_ & 0x00000004) != 0)) {
        size += GeneratedMessageV3.computeStringSize(3, icon_);
      }
      size += unknownFields.getSerializedSize();
      memoizedSize = size;
      return size;
    }

    @Override
    public boolean equals(final Object obj) {
      if (obj == this) {
       return true;
      }
      if (!(obj instanceof EnvelopeUserInfo)) {
        // Objects of other types are handed to the superclass comparison instead of returning
        // false at once.
        return super.equals(obj);
      }
      EnvelopeUserInfo other = (EnvelopeUserInfo) obj;

      boolean result = true;
      // Presence is compared before values, so a message with uid unset and one with uid set to ""
      // are not equal.
      result = result && (hasUid() == other.hasUid());
      if (hasUid()) {
        result = result && getUid()
            .equals(other.getUid());
      }
      result = result && (hasNickname() == other.hasNickname());
      if (hasNickname()) {
        result = result && getNickname()
            .equals(other.getNickname());
      }
      result = result && (hasIcon() == other.hasIcon());
      if (hasIcon()) {
        result = result && getIcon()
            .equals(other.getIcon());
      }
      // Unknown fields count too, so two messages with equal known fields but different unknown
      // fields are not equal.
      result = result && unknownFields.equals(other.unknownFields);
      return result;
    }

    @Override
    public int hashCode() {
      // 0 means not yet computed. A hash that happens to be 0 is recomputed on every call, with
      // the same result.
      if (memoizedHashCode != 0) {
        return memoizedHashCode;
      }
      // For an empty message the result is 29 * (19 * 41 + d) + u = 29 * (779 + d) + u, where d is
      // the descriptor's hash and u the unknown fields' hash.
      int hash = 41;
      // The descriptor is mixed in so that messages of different types with equal field values
      // hash differently.
      hash = (19 * hash) + getDescriptor().hashCode();
      if (hasUid()) {
        // The field number is mixed in before the value, so the same text in uid or in nickname
        // changes the hash differently. Unset fields add nothing, matching equals.
        hash = (37 * hash) + UID_FIELD_NUMBER;
        hash = (53 * hash) + getUid().hashCode();
      }
      if (hasNickname()) {
        hash = (37 * hash) + NICKNAME_FIELD_NUMBER;
        hash = (53 * hash) + getNickname().hashCode();
      }
      if (hasIcon()) {
        hash = (37 * hash) + ICON_FIELD_NUMBER;
        hash = (53 * hash) + getIcon().hashCode();
      }
      hash = (29 * hash) + unknownFields.hashCode();
      memoizedHashCode = hash;
      return hash;
    }

    /**
     * Every parseFrom overload delegates to PARSER. The in-memory forms report bad data as
     * InvalidProtocolBufferException.
     */
    public static EnvelopeUserInfo parseFrom(
        java.nio.ByteBuffer data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static EnvelopeUserInfo parseFrom(
        java.nio.ByteBuffer data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static EnvelopeUserInfo parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static EnvelopeUserInfo parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static EnvelopeUserInfo parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static EnvelopeUserInfo parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    /**
     * The stream forms declare IOException, so read failures from the stream reach the caller as
     * they are.
     */
    public static EnvelopeUserInfo parseFrom(InputStream input)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input);
    }
    public static EnvelopeUserInfo parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input, extensionRegistry);
    }
    /**
     * The delimited forms first read a varint length and then parse only that many bytes, which
     * allows several messages to be read from one stream. They return null when the stream is
     * already at its end.
     */
    public static EnvelopeUserInfo parseDelimitedFrom(InputStream input)
        throws IOException {
      return GeneratedMessageV3
          .parseDelimitedWithIOException(PARSER, input);
    }
    public static EnvelopeUserInfo parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageV3
          .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }
    public static EnvelopeUserInfo parseFrom(
        CodedInputStream input)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input);
    }
    public static EnvelopeUserInfo parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input, extensionRegistry);
    }

    /**
     * Each call gives a new, independent builder.
     */
    public Builder newBuilderForType() { return newBuilder(); }
    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    /**
     * The result is an empty builder with every set field of prototype merged in, including its
     * unknown fields.
     */
    public static Builder newBuilder(EnvelopeUserInfo prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }
    /**
     * The default instance has nothing set, so it gets a fresh builder and the merge is skipped.
     */
    public Builder toBuilder() {
      return this == DEFAULT_INSTANCE
          ? new Builder() : new Builder().mergeFrom(this);
    }

    /**
     * A builder made with a parent reports its changes to that parent, which is how nested message
     * builders keep the enclosing builder up to date.
     */
    @Override
    protected Builder newBuilderForType(
        BuilderParent parent) {
      Builder builder = new Builder(parent);
      return builder;
    }
    /**
     * Protobuf type {@code Aoelailiao.Common.EnvelopeUserInfo}
     */
    public static final class Builder extends
        GeneratedMessageV3.Builder<Builder> implements
        EnvelopeUserInfoOrBuilder {
      public static final Descriptors.Descriptor
          getDescriptor() {
        return AoelailiaoCommon.internal_static_Aoelailiao_Common_EnvelopeUserInfo_descriptor;
      }

      protected FieldAccessorTable
          internalGetFieldAccessorTable() {
        return AoelailiaoCommon.internal_static_Aoelailiao_Common_EnvelopeUserInfo_fieldAccessorTable
            .ensureFieldAccessorsInitialized(
                EnvelopeUserInfo.class, Builder.class);
      }

      // Construct using AoelailiaoCommon.EnvelopeUserInfo.newBuilder()
      private Builder() {
        maybeForceBuilderInitialization();
      }

      private Builder(
          BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
      }
      private void maybeForceBuilderInitialization() {
        if (GeneratedMessageV3
                .alwaysUseFieldBuilders) {
        }
      }
      /**
       * super.clear() drops unknown fields. Each field then goes back to its default with its
       * has-bit cleared, so the builder matches a fresh one.
       */
      public Builder clear() {
        super.clear();
        uid_ = "";
        bitField0_ = (bitField0_ & ~0x00000001);
        nickname_ = "";
        bitField0_ = (bitField0_ & ~0x00000002);
        icon_ = "";
        bitField0_ = (bitField0_ & ~0x00000004);
        return this;
      }

      public Descriptors.Descriptor
          getDescriptorForType() {
        return AoelailiaoCommon.internal_static_Aoelailiao_Common_EnvelopeUserInfo_descriptor;
      }

      public EnvelopeUserInfo getDefaultInstanceForType() {
        return EnvelopeUserInfo.getDefaultInstance();
      }

      /**
       * build() throws only when isInitialized() is false. With no required fields that never
       * happens here, so build() and buildPartial() give the same result.
       */
      public EnvelopeUserInfo build() {
        EnvelopeUserInfo result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      public EnvelopeUserInfo buildPartial() {
        // The message constructor keeps a reference to this builder's unknown fields and does not
        // run the no-argument constructor, so every field is filled in below.
        EnvelopeUserInfo result = new EnvelopeUserInfo(this);
        int from_bitField0_ = bitField0_;
        int to_bitField0_ = 0;
        if (((from_bitField0_ & 0x00000001) != 0)) {
          to_bitField0_ |= 0x00000001;
        }
        // uid_ is copied whether or not its bit is set. The builder-based constructor does not run
        // the no-argument one, so without this the field would stay null and getUid() would throw
        // when it decodes. When the bit is clear, the builder always holds "".
        result.uid_ = uid_;
        if (((from_bitField0_ & 0x00000002) != 0)) {
          to_bitField0_ |= 0x00000002;
        }
        // Copied unconditionally for the same reason as uid_: the result's field would otherwise
        // be null.
        result.nickname_ = nickname_;
        if (((from_bitField0_ & 0x00000004) != 0)) {
          to_bitField0_ |= 0x00000004;
        }
        // Copied unconditionally for the same reason as uid_.
        result.icon_ = icon_;
        result.bitField0_ = to_bitField0_;
        onBuilt();
        return result;
      }

      public Builder clone() {
        return super.clone();
      }
      public Builder setField(
          Descriptors.FieldDescriptor field,
          Object value) {
        return super.setField(field, value);
      }
      public Builder clearField(
          Descriptors.FieldDescriptor field) {
        return super.clearField(field);
      }
      public Builder clearOneof(
          Descriptors.OneofDescriptor oneof) {
        return super.clearOneof(oneof);
      }
      public Builder setRepeatedField(
          Descriptors.FieldDescriptor field,
          int index, Object value) {
        return super.setRepeatedField(field, index, value);
      }
      public Builder addRepeatedField(
          Descriptors.FieldDescriptor field,
          Object value) {
        return super.addRepeatedField(field, value);
      }
      /**
       * A message of the same type takes the typed merge below. Any other Message goes through the
       * superclass's descriptor-based merge.
       */
      public Builder mergeFrom(Message other) {
        if (other instanceof EnvelopeUserInfo) {
          return mergeFrom((EnvelopeUserInfo)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }

      /**
       * Fields set in other overwrite this builder's values. Unset fields leave it untouched. The
       * default instance has nothing set, so it returns at once.
       */
      public Builder mergeFrom(EnvelopeUserInfo other) {
        if (other == EnvelopeUserInfo.getDefaultInstance()) return this;
        if (other.hasUid()) {
          bitField0_ |= 0x00000001;
          // The raw object, String or ByteString, is copied without conversion.
          uid_ = other.uid_;
          onChanged();
        }
        if (other.hasNickname()) {
          bitField0_ |= 0x00000002;
          nickname_ = other.nickname_;
          onChanged();
        }
        if (other.hasIcon()) {
          bitField0_ |= 0x00000004;
          icon_ = other.icon_;
          onChanged();
        }
        // Unknown fields are merged, not replaced, so those already in this builder are kept.
        this.mergeUnknownFields(other.unknownFields);
        onChanged();
        return this;
      }

      public final boolean isInitialized() {
        return true;
      }

      /**
       * Whatever was parsed, including a partial message from a failed parse, is merged in the
       * finally block before the exception propagates. The builder therefore keeps every field
       * read before the failure.
       */
      public Builder mergeFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        EnvelopeUserInfo parsedMessage = null;
        try {
          parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          parsedMessage = (EnvelopeUserInfo) e.getUnfinishedMessage();
          // unwrapIOException hands back the underlying IOException when the failure came from the
          // stream rather than from bad data.
          throw e.unwrapIOException();
        } finally {
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }
      private int bitField0_;

      private Object uid_ = "";
      /**
       * <code>optional string uid = 1;</code>
       */
      public boolean hasUid() {
        return ((bitField0_ & 0x00000001) != 0);
      }
      /**
       * <code>optional string uid = 1;</code>
       */
      public String getUid() {
        Object ref = uid_;
        if (!(ref instanceof String)) {
          ByteString bs = (ByteString) ref;
          String s = bs.toStringUtf8();
          if (bs.isValidUtf8()) {
            uid_ = s;
          }
          return s;
        } else {
          return (String) ref;
        }
      }
      /**
       * <code>optional string uid = 1;</code>
       */
      public ByteString
          getUidBytes() {
        Object ref = uid_;
        if (ref instanceof String) {
          ByteString b = 
              ByteString.copyFromUtf8(
                  (String) ref);
          uid_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      /**
       * <code>optional string uid = 1;</code>
       */
      public Builder setUid(
          String value) {
        // Null is rejected. Use clearUid() to make the field unset.
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000001;
        uid_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>optional string uid = 1;</code>
       */
      public Builder clearUid() {
        bitField0_ = (bitField0_ & ~0x00000001);
        // The default instance holds "", so a cleared field reads as "" and hasUid() is false.
        uid_ = getDefaultInstance().getUid();
        onChanged();
        return this;
      }
      /**
       * <code>optional string uid = 1;</code>
       */
      public Builder setUidBytes(
          ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  // The bytes are stored without a UTF-8 check. getUid() decodes them later and replaces malformed
  // sequences.
  bitField0_ |= 0x00000001;
        uid_ = value;
        onChanged();
        return this;
      }

      private Object nickname_ = "";
      /**
       * <code>optional string nickname = 2;</code>
       */
      public boolean hasNickname() {
        return ((bitField0_ & 0x00000002) != 0);
      }
      /**
       * <code>optional string nickname = 2;</code>
       */
      public String getNickname() {
        Object ref = nickname_;
        if (!(ref instanceof String)) {
          ByteString bs = (ByteString) ref;
          String s = bs.toStringUtf8();
          if (bs.isValidUtf8()) {
            nickname_ = s;
          }
          return s;
        } else {
          return (String) ref;
        }
      }
      /**
       * <code>optional string nickname = 2;</code>
       */
      public ByteString
          getNicknameBytes() {
        Object ref = nickname_;
        if (ref instanceof String) {
          ByteString b = 
              ByteString.copyFromUtf8(
                  (String) ref);
          nickname_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      /**
       * <code>optional string nickname = 2;</code>
       */
      public Builder setNickname(
          String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000002;
        nickname_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>optional string nickname = 2;</code>
       */
      public Builder clearNickname() {
        bitField0_ = (bitField0_ & ~0x00000002);
        nickname_ = getDefaultInstance().getNickname();
        onChanged();
        return this;
      }
      /**
       * <code>optional string nickname = 2;</code>
       */
      public Builder setNicknameBytes(
          ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000002;
        nickname_ = value;
        onChanged();
        return this;
      }

      private Object icon_ = "";
      /**
       * <code>optional string icon = 3;</code>
       */
      public boolean hasIcon() {
        return ((bitField0_ & 0x00000004) != 0);
      }
      /**
       * <code>optional string icon = 3;</code>
       */
      public String getIcon() {
        Object ref = icon_;
        if (!(ref instanceof String)) {
          ByteString bs = (ByteString) ref;
          String s = bs.toStringUtf8();
          if (bs.isValidUtf8()) {
            icon_ = s;
          }
          return s;
        } else {
          return (String) ref;
        }
      }
      /**
       * <code>optional string icon = 3;</code>
       */
      public ByteString
          getIconBytes() {
        Object ref = icon_;
        if (ref instanceof String) {
          ByteString b = 
              ByteString.copyFromUtf8(
                  (String) ref);
          icon_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      /**
       * <code>optional string icon = 3;</code>
       */
      public Builder setIcon(
          String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000004;
        icon_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>optional string icon = 3;</code>
       */
      public Builder clearIcon() {
        bitField0_ = (bitField0_ & ~0x00000004);
        icon_ = getDefaultInstance().getIcon();
        onChanged();
        return this;
      }
      /**
       * <code>optional string icon = 3;</code>
       */
      public Builder setIconBytes(
          ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000004;
        icon_ = value;
        onChanged();
        return this;
      }
      public final Builder setUnknownFields(
          final UnknownFieldSet unknownFields) {
        return super.setUnknownFields(unknownFields);
      }

      public final Builder mergeUnknownFields(
          final UnknownFieldSet unknownFields) {
        return super.mergeUnknownFields(unknownFields);
      }

    }

    /**
     * Built by the no-argument constructor: all has-bits clear, strings "", numbers 0.
     * getDefaultInstance() always returns this one shared object.
     */
    private static final EnvelopeUserInfo DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new EnvelopeUserInfo();
    }

    public static EnvelopeUserInfo getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    /**
     * Exposed as a public field; parser() and getParserForType() return this same instance.
     */
    @Deprecated public static final Parser<EnvelopeUserInfo>
        PARSER = new AbstractParser<EnvelopeUserInfo>() {
      // Every instance is complete because there are no required fields, so no separate check
      // follows the partial parse.
      public EnvelopeUserInfo parsePartialFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        return new EnvelopeUserInfo(input, extensionRegistry);
      }
    };

    public static Parser<EnvelopeUserInfo> parser() {
      return PARSER;
    }

    @Override
    public Parser<EnvelopeUserInfo> getParserForType() {
      return PARSER;
    }

    public EnvelopeUserInfo getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
    }

  }

  /**
   * Read-only view of EnvelopeRecordInfo and its Builder. All eight fields are uint32 values held
   * in Java ints.
   */
  public interface EnvelopeRecordInfoOrBuilder extends
      MessageOrBuilder {

    /**
     * <code>optional uint32 envelope_id = 1;</code>
     */
    boolean hasEnvelopeId();
    /**
     * <code>optional uint32 envelope_id = 1;</code>
     */
    int getEnvelopeId();

    /**
     * <code>optional uint32 envelope_owner_uid = 2;</code>
     */
    boolean hasEnvelopeOwnerUid();
    /**
     * <code>optional uint32 envelope_owner_uid = 2;</code>
     */
    int getEnvelopeOwnerUid();

    /**
     * <code>optional uint32 envelope_is_specify = 3;</code>
     */
    boolean hasEnvelopeIsSpecify();
    /**
     * <code>optional uint32 envelope_is_specify = 3;</code>
     */
    int getEnvelopeIsSpecify();

    /**
     * <code>optional uint32 time = 4;</code>
     */
    boolean hasTime();
    /**
     * <code>optional uint32 time = 4;</code>
     */
    int getTime();

    /**
     * <code>optional uint32 amount = 5;</code>
     */
    boolean hasAmount();
    /**
     * <code>optional uint32 amount = 5;</code>
     */
    int getAmount();

    /**
     * <code>optional uint32 envelope_total_count = 6;</code>
     */
    boolean hasEnvelopeTotalCount();
    /**
     * <code>optional uint32 envelope_total_count = 6;</code>
     */
    int getEnvelopeTotalCount();

    /**
     * <code>optional uint32 envelope_getted_count = 7;</code>
     */
    boolean hasEnvelopeGettedCount();
    /**
     * <code>optional uint32 envelope_getted_count = 7;</code>
     */
    int getEnvelopeGettedCount();

    /**
     * <code>optional uint32 envelope_state = 8;</code>
     */
    boolean hasEnvelopeState();
    /**
     * <code>optional uint32 envelope_state = 8;</code>
     */
    int getEnvelopeState();
  }
  /**
   * <pre>
   *************************************************************************************
   *  * 单个红包信息
   * </pre>
   *
   * Protobuf type {@code Aoelailiao.Common.EnvelopeRecordInfo}
   */
  public  static final class EnvelopeRecordInfo extends
      GeneratedMessageV3 implements
      EnvelopeRecordInfoOrBuilder {
    private static final long serialVersionUID = 0L;
    // Use EnvelopeRecordInfo.newBuilder() to construct.
    private EnvelopeRecordInfo(GeneratedMessageV3.Builder<?> builder) {
      super(builder);
    }
    /**
     * Every field starts at 0 with its has-bit clear, which is the state of the default instance.
     */
    private EnvelopeRecordInfo() {
      envelopeId_ = 0;
      envelopeOwnerUid_ = 0;
      envelopeIsSpecify_ = 0;
      time_ = 0;
      amount_ = 0;
      envelopeTotalCount_ = 0;
      envelopeGettedCount_ = 0;
      envelopeState_ = 0;
    }

    @Override
    public final UnknownFieldSet
    getUnknownFields() {
      return this.unknownFields;
    }
    private EnvelopeRecordInfo(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      this();
      if (extensionRegistry == null) {
        throw new NullPointerException();
      }
      UnknownFieldSet.Builder unknownFields =
          UnknownFieldSet.newBuilder();
      try {
        boolean done = false;
        while (!done) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            default: {
              if (!parseUnknownField(input, unknownFields,
                  extensionRegistry, tag)) {
                done = true;
              }
              break;
            }
            // Tags 8 through 64 are fields 1 through 8 with wire type 0 (varint), so each tag is n
            // << 3; for example, 64 is 8 << 3.
            case 8: {
              bitField0_ |= 0x00000001;
              // readUInt32 returns the raw 32 bits as a Java int, so a wire value above 2147483647
              // comes back negative: 4294967295 reads as -1. writeUInt32 writes the same bits
              // back, so a round trip keeps the value.
              envelopeId_ = input.readUInt32();
              break;
            }
            case 16: {
              bitField0_ |= 0x00000002;
              envelopeOwnerUid_ = input.readUInt32();
              break;
            }
            case 24: {
              bitField0_ |= 0x00000004;
              envelopeIsSpecify_ = input.readUInt32();
              break;
            }
            case 32: {
              bitField0_ |= 0x00000008;
              time_ = input.readUInt32();
              break;
            }
            case 40: {
              bitField0_ |= 0x00000010;
              amount_ = input.readUInt32();
              break;
            }
            case 48: {
              bitField0_ |= 0x00000020;
              envelopeTotalCount_ = input.readUInt32();
              break;
            }
            case 56: {
              bitField0_ |= 0x00000040;
              envelopeGettedCount_ = input.readUInt32();
              break;
            }
            case 64: {
              bitField0_ |= 0x00000080;
              envelopeState_ = input.readUInt32();
              break;
            }
          }
        }
      } catch (InvalidProtocolBufferException e) {
        throw e.setUnfinishedMessage(this);
      } catch (IOException e) {
        throw new InvalidProtocolBufferException(
            e).setUnfinishedMessage(this);
      } finally {
        this.unknownFields = unknownFields.build();
        makeExtensionsImmutable();
      }
    }
    public static final Descriptors.Descriptor
        getDescriptor() {
      return AoelailiaoCommon.internal_static_Aoelailiao_Common_EnvelopeRecordInfo_descriptor;
    }

    protected FieldAccessorTable
        internalGetFieldAccessorTable() {
      return AoelailiaoCommon.internal_static_Aoelailiao_Common_EnvelopeRecordInfo_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              EnvelopeRecordInfo.class, Builder.class);
    }

    /**
     * One has-bit per field in field-number order: 0x01 for envelope_id up to 0x80 for
     * envelope_state.
     */
    private int bitField0_;
    public static final int ENVELOPE_ID_FIELD_NUMBER = 1;
    private int envelopeId_;
    /**
     * <code>optional uint32 envelope_id = 1;</code>
     */
    public boolean hasEnvelopeId() {
      return ((bitField0_ & 0x00000001) != 0);
    }
    /**
     * <code>optional uint32 envelope_id = 1;</code>
     */
    public int getEnvelopeId() {
      return envelopeId_;
    }

    public static final int ENVELOPE_OWNER_UID_FIELD_NUMBER = 2;
    private int envelopeOwnerUid_;
    /**
     * <code>optional uint32 envelope_owner_uid = 2;</code>
     */
    public boolean hasEnvelopeOwnerUid() {
      return ((bitField0_ & 0x00000002) != 0);
    }
    /**
     * <code>optional uint32 envelope_owner_uid = 2;</code>
     */
    public int getEnvelopeOwnerUid() {
      return envelopeOwnerUid_;
    }

    public static final int ENVELOPE_IS_SPECIFY_FIELD_NUMBER = 3;
    private int envelopeIsSpecify_;
    /**
     * <code>optional uint32 envelope_is_specify = 3;</code>
     */
    public boolean hasEnvelopeIsSpecify() {
      return ((bitField0_ & 0x00000004) != 0);
    }
    /**
     * <code>optional uint32 envelope_is_specify = 3;</code>
     */
    public int getEnvelopeIsSpecify() {
      return envelopeIsSpecify_;
    }

    public static final int TIME_FIELD_NUMBER = 4;
    private int time_;
    /**
     * <code>optional uint32 time = 4;</code>
     */
    public boolean hasTime() {
      return ((bitField0_ & 0x00000008) != 0);
    }
    /**
     * <code>optional uint32 time = 4;</code>
     */
    public int getTime() {
      return time_;
    }

    public static final int AMOUNT_FIELD_NUMBER = 5;
    private int amount_;
    /**
     * <code>optional uint32 amount = 5;</code>
     */
    public boolean hasAmount() {
      return ((bitField0_ & 0x00000010) != 0);
    }
    /**
     * <code>optional uint32 amount = 5;</code>
     */
    public int getAmount() {
      return amount_;
    }

    public static final int ENVELOPE_TOTAL_COUNT_FIELD_NUMBER = 6;
    private int envelopeTotalCount_;
    /**
     * <code>optional uint32 envelope_total_count = 6;</code>
     */
    public boolean hasEnvelopeTotalCount() {
      return ((bitField0_ & 0x00000020) != 0);
    }
    /**
     * <code>optional uint32 envelope_total_count = 6;</code>
     */
    public int getEnvelopeTotalCount() {
      return envelopeTotalCount_;
    }

    public static final int ENVELOPE_GETTED_COUNT_FIELD_NUMBER = 7;
    private int envelopeGettedCount_;
    /**
     * <code>optional uint32 envelope_getted_count = 7;</code>
     */
    public boolean hasEnvelopeGettedCount() {
      return ((bitField0_ & 0x00000040) != 0);
    }
    /**
     * <code>optional uint32 envelope_getted_count = 7;</code>
     */
    public int getEnvelopeGettedCount() {
      return envelopeGettedCount_;
    }

    public static final int ENVELOPE_STATE_FIELD_NUMBER = 8;
    private int envelopeState_;
    /**
     * <code>optional uint32 envelope_state = 8;</code>
     */
    public boolean hasEnvelopeState() {
      return ((bitField0_ & 0x00000080) != 0);
    }
    /**
     * <code>optional uint32 envelope_state = 8;</code>
     */
    public int getEnvelopeState() {
      return envelopeState_;
    }

    private byte memoizedIsInitialized = -1;
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized == 1) return true;
      if (isInitialized == 0) return false;

      memoizedIsInitialized = 1;
      return true;
    }

    public void writeTo(CodedOutputStream output)
                        throws IOException {
      if (((bitField0_ & 0x00000001) != 0)) {
        // A negative int is written as its unsigned 32-bit value and takes 5 varint bytes. For
        // example, 1 takes 1 byte and 300 takes 2.
        output.writeUInt32(1, envelopeId_);
      }
      if (((bitField0_ & 0x00000002) != 0)) {
        output.writeUInt32(2, envelopeOwnerUid_);
      }
      if (((bitField0_ & 0x00000004) != 0)) {
        output.writeUInt32(3, envelopeIsSpecify_);
      }
      if (((bitField0_ & 0x00000008) != 0)) {
        output.writeUInt32(4, time_);
      }
      if (((bitField0_ & 0x00000010) != 0)) {
        output.writeUInt32(5, amount_);
      }
      if (((bitField0_ & 0x00000020) != 0)) {
        output.writeUInt32(6, envelopeTotalCount_);
      }
      if (((bitField0_ & 0x00000040) != 0)) {
        output.writeUInt32(7, envelopeGettedCount_);
      }
      if (((bitField0_ & 0x00000080) != 0)) {
        output.writeUInt32(8, envelopeState_);
      }
      unknownFields.writeTo(output);
    }

    public int getSerializedSize() {
      int size = memoizedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) != 0)) {
        // For fields 1 to 15 the size is one tag byte plus the varint. envelopeId 300 gives 1 + 2
        // = 3 bytes.
        size += CodedOutputStream
          .computeUInt32Size(1, envelopeId_);
      }
      if (((bitField0_ & 0x00000002) != 0)) {
        size += CodedOutputStream
          .computeUInt32Size(2, envelopeOwnerUid_);
      }
      if (((bitField0_ & 0x00000004) != 0)) {
        size += CodedOutputStream
          .computeUInt32Size(3, envelopeIsSpecify_);
      }
      if (((bitField0_ & 0x00000008) != 0)) {
        size += CodedOutputStream
          .computeUInt32Size(4, time_);
      }
      if (((bitField0_ & 0x00000010) != 0)) {
        size += CodedOutputStream
          .computeUInt32Size(5, amount_);
      }
      if (((bitField0_ & 0x00000020) != 0)) {
        size += CodedOutputStream
          .computeUInt32Size(6, envelopeTotalCount_);
      }
      if (((bitField0_ & 0x00000040) != 0)) {
        size += CodedOutputStream
          .computeUInt32Size(7, envelopeGettedCount_);
      }
      if (((bitField0_ & 0x00000080) != 0)) {
        size += CodedOutputStream
          .computeUInt32Size(8, envelopeState_);
      }
      size += unknownFields.getSerializedSize();
      memoizedSize = size;
      return size;
    }

    @Override
    public boolean equals(final Object obj) {
      if (obj == this) {
       return true;
      }
      if (!(obj instanceof EnvelopeRecordInfo)) {
        return super.equals(obj);
      }
      EnvelopeRecordInfo other = (EnvelopeRecordInfo) obj;

      boolean result = true;
      // As in every type here, presence is compared first, so an unset field and a field set to 0
      // are not equal.
      result = result && (hasEnvelopeId() == other.hasEnvelopeId());
      if (hasEnvelopeId()) {
        result = result && (getEnvelopeId()
            == other.getEnvelopeId());
      }
      result = result && (hasEnvelopeOwnerUid() == other.hasEnvelopeOwnerUid());
      if (hasEnvelopeOwnerUid()) {
        result = result && (getEnvelopeOwnerUid()
            == other.getEnvelopeOwnerUid());
      }
      result = result && (hasEnvelopeIsSpecify() == other.hasEnvelopeIsSpecify());
      if (hasEnvelopeIsSpecify()) {
        result = result && (getEnvelopeIsSpecify()
            == other.getEnvelopeIsSpecify());
      }
      result = result && (hasTime() == other.hasTime());
      if (hasTime()) {
        result = result && (getTime()
            == other.getTime());
      }
      result = result && (hasAmount() == other.hasAmount());
      if (hasAmount()) {
        result = result && (getAmount()
            == other.getAmount());
      }
      result = result && (hasEnvelopeTotalCount() == other.hasEnvelopeTotalCount());
      if (hasEnvelopeTotalCount()) {
        result = result && (getEnvelopeTotalCount()
            == other.getEnvelopeTotalCount());
      }
      result = result && (hasEnvelopeGettedCount() == other.hasEnvelopeGettedCount());
      if (hasEnvelopeGettedCount()) {
        result = result && (getEnvelopeGettedCount()
            == other.getEnvelopeGettedCount());
      }
      result = result && (hasEnvelopeState() == other.hasEnvelopeState());
      if (hasEnvelopeState()) {
        result = result && (getEnvelopeState()
            == other.getEnvelopeState());
      }
      result = result && unknownFields.equals(other.unknownFields);
      return result;
    }

    @Override
    public int hashCode() {
      if (memoizedHashCode != 0) {
        return memoizedHashCode;
      }
      int hash = 41;
      hash = (19 * hash) + getDescriptor().hashCode();
      if (hasEnvelopeId()) {
        hash = (37 * hash) + ENVELOPE_ID_FIELD_NUMBER;
        // Int fields are mixed in by value, with no further hashing.
        hash = (53 * hash) + getEnvelopeId();
      }
      if (hasEnvelopeOwnerUid()) {
        hash = (37 * hash) + ENVELOPE_OWNER_UID_FIELD_NUMBER;
        hash = (53 * hash) + getEnvelopeOwnerUid();
      }
      if (hasEnvelopeIsSpecify()) {
        hash = (37 * hash) + ENVELOPE_IS_SPECIFY_FIELD_NUMBER;
        hash = (53 * hash) + getEnvelopeIsSpecify();
      }
      if (hasTime()) {
        hash = (37 * hash) + TIME_FIELD_NUMBER;
        hash = (53 * hash) + getTime();
      }
      if (hasAmount()) {
        hash = (37 * hash) + AMOUNT_FIELD_NUMBER;
        hash = (53 * hash) + getAmount();
      }
      if (hasEnvelopeTotalCount()) {
        hash = (37 * hash) + ENVELOPE_TOTAL_COUNT_FIELD_NUMBER;
        hash = (53 * hash) + getEnvelopeTotalCount();
      }
      if (hasEnvelopeGettedCount()) {
        hash = (37 * hash) + ENVELOPE_GETTED_COUNT_FIELD_NUMBER;
        hash = (53 * hash) + getEnvelopeGettedCount();
      }
      if (hasEnvelopeState()) {
        hash = (37 * hash) + ENVELOPE_STATE_FIELD_NUMBER;
        hash = (53 * hash) + getEnvelopeState();
      }
      hash = (29 * hash) + unknownFields.hashCode();
      memoizedHashCode = hash;
      return hash;
    }

    public static EnvelopeRecordInfo parseFrom(
        java.nio.ByteBuffer data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static EnvelopeRecordInfo parseFrom(
        java.nio.ByteBuffer data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static EnvelopeRecordInfo parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static EnvelopeRecordInfo parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static EnvelopeRecordInfo parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static EnvelopeRecordInfo parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static EnvelopeRecordInfo parseFrom(InputStream input)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input);
    }
    public static EnvelopeRecordInfo parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input, extensionRegistry);
    }
    public static EnvelopeRecordInfo parseDelimitedFrom(InputStream input)
        throws IOException {
      return GeneratedMessageV3
          .parseDelimitedWithIOException(PARSER, input);
    }
    public static EnvelopeRecordInfo parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageV3
          .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }
    public static EnvelopeRecordInfo parseFrom(
        CodedInputStream input)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input);
    }
    public static EnvelopeRecordInfo parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input, extensionRegistry);
    }

    public Builder newBuilderForType() { return newBuilder(); }
    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(EnvelopeRecordInfo prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }
    public Builder toBuilder() {
      return this == DEFAULT_INSTANCE
          ? new Builder() : new Builder().mergeFrom(this);
    }

    @Override
    protected Builder newBuilderForType(
        BuilderParent parent) {
      Builder builder = new Builder(parent);
      return builder;
    }
    /**
     * <pre>
     *************************************************************************************
     *  * 单个红包信息
     * </pre>
     *
     * Protobuf type {@code Aoelailiao.Common.EnvelopeRecordInfo}
     */
    public static final class Builder extends
        GeneratedMessageV3.Builder<Builder> implements
        EnvelopeRecordInfoOrBuilder {
      public static final Descriptors.Descriptor
          getDescriptor() {
        return AoelailiaoCommon.internal_static_Aoelailiao_Common_EnvelopeRecordInfo_descriptor;
      }

      protected FieldAccessorTable
          internalGetFieldAccessorTable() {
        return AoelailiaoCommon.internal_static_Aoelailiao_Common_EnvelopeRecordInfo_fieldAccessorTable
            .ensureFieldAccessorsInitialized(
                EnvelopeRecordInfo.class, Builder.class);
      }

      // Construct using AoelailiaoCommon.EnvelopeRecordInfo.newBuilder()
      private Builder() {
        maybeForceBuilderInitialization();
      }

      private Builder(
          BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
      }
      private void maybeForceBuilderInitialization() {
        if (GeneratedMessageV3
                .alwaysUseFieldBuilders) {
        }
      }
      public Builder clear() {
        super.clear();
        envelopeId_ = 0;
        bitField0_ = (bitField0_ & ~0x00000001);
        envelopeOwnerUid_ = 0;
        bitField0_ = (bitField0_ & ~0x00000002);
        envelopeIsSpecify_ = 0;
        bitField0_ = (bitField0_ & ~0x00000004);
        time_ = 0;
        bitField0_ = (bitField0_ & ~0x00000008);
        amount_ = 0;
        bitField0_ = (bitField0_ & ~0x00000010);
        envelopeTotalCount_ = 0;
        bitField0_ = (bitField0_ & ~0x00000020);
        envelopeGettedCount_ = 0;
        bitField0_ = (bitField0_ & ~0x00000040);
        envelopeState_ = 0;
        bitField0_ = (bitField0_ & ~0x00000080);
        return this;
      }

      public Descriptors.Descriptor
          getDescriptorForType() {
        return AoelailiaoCommon.internal_static_Aoelailiao_Common_EnvelopeRecordInfo_descriptor;
      }

      public EnvelopeRecordInfo getDefaultInstanceForType() {
        return EnvelopeRecordInfo.getDefaultInstance();
      }

      public EnvelopeRecordInfo build() {
        EnvelopeRecordInfo result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      public EnvelopeRecordInfo buildPartial() {
        EnvelopeRecordInfo result = new EnvelopeRecordInfo(this);
        int from_bitField0_ = bitField0_;
        int to_bitField0_ = 0;
        if (((from_bitField0_ & 0x00000001) != 0)) {
          // Numeric fields are copied only when set. Otherwise the result keeps Java's default 0,
          // which equals the default instance's value.
          result.envelopeId_ = envelopeId_;
          to_bitField0_ |= 0x00000001;
        }
        if (((from_bitField0_ & 0x00000002) != 0)) {
          result.envelopeOwnerUid_ = envelopeOwnerUid_;
          to_bitField0_ |= 0x00000002;
        }
        if (((from_bitField0_ & 0x00000004) != 0)) {
          result.envelopeIsSpecify_ = envelopeIsSpecify_;
          to_bitField0_ |= 0x00000004;
        }
        if (((from_bitField0_ & 0x00000008) != 0)) {
          result.time_ = time_;
          to_bitField0_ |= 0x00000008;
        }
        if (((from_bitField0_ & 0x00000010) != 0)) {
          result.amount_ = amount_;
          to_bitField0_ |= 0x00000010;
        }
        if (((from_bitField0_ & 0x00000020) != 0)) {
          result.envelopeTotalCount_ = envelopeTotalCount_;
          to_bitField0_ |= 0x00000020;
        }
        if (((from_bitField0_ & 0x00000040) != 0)) {
          result.envelopeGettedCount_ = envelopeGettedCount_;
          to_bitField0_ |= 0x00000040;
        }
        if (((from_bitField0_ & 0x00000080) != 0)) {
          result.envelopeState_ = envelopeState_;
          to_bitField0_ |= 0x00000080;
        }
        result.bitField0_ = to_bitField0_;
        onBuilt();
        return result;
      }

      public Builder clone() {
        return super.clone();
      }
      public Builder setField(
          Descriptors.FieldDescriptor field,
          Object value) {
        return super.setField(field, value);
      }
      public Builder clearField(
          Descriptors.FieldDescriptor field) {
        return super.clearField(field);
      }
      public Builder clearOneof(
          Descriptors.OneofDescriptor oneof) {
        return super.clearOneof(oneof);
      }
      public Builder setRepeatedField(
          Descriptors.FieldDescriptor field,
          int index, Object value) {
        return super.setRepeatedField(field, index, value);
      }
      public Builder addRepeatedField(
          Descriptors.FieldDescriptor field,
          Object value) {
        return super.addRepeatedField(field, value);
      }
      public Builder mergeFrom(Message other) {
        if (other instanceof EnvelopeRecordInfo) {
          return mergeFrom((EnvelopeRecordInfo)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }

      public Builder mergeFrom(EnvelopeRecordInfo other) {
        if (other == EnvelopeRecordInfo.getDefaultInstance()) return this;
        if (other.hasEnvelopeId()) {
          // The typed setters set the has-bit and call onChanged() as well, so the merge needs no
          // bit handling of its own.
          setEnvelopeId(other.getEnvelopeId());
        }
        if (other.hasEnvelopeOwnerUid()) {
          setEnvelopeOwnerUid(other.getEnvelopeOwnerUid());
        }
        if (other.hasEnvelopeIsSpecify()) {
          setEnvelopeIsSpecify(other.getEnvelopeIsSpecify());
        }
        if (other.hasTime()) {
          setTime(other.getTime());
        }
        if (other.hasAmount()) {
          setAmount(other.getAmount());
        }
        if (other.hasEnvelopeTotalCount()) {
          setEnvelopeTotalCount(other.getEnvelopeTotalCount());
        }
        if (other.hasEnvelopeGettedCount()) {
          setEnvelopeGettedCount(other.getEnvelopeGettedCount());
        }
        if (other.hasEnvelopeState()) {
          setEnvelopeState(other.getEnvelopeState());
        }
        this.mergeUnknownFields(other.unknownFields);
        onChanged();
        return this;
      }

      public final boolean isInitialized() {
        return true;
      }

      public Builder mergeFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        EnvelopeRecordInfo parsedMessage = null;
        try {
          parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          parsedMessage = (EnvelopeRecordInfo) e.getUnfinishedMessage();
          throw e.unwrapIOException();
        } finally {
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }
      private int bitField0_;

      private int envelopeId_ ;
      /**
       * <code>optional uint32 envelope_id = 1;</code>
       */
      public boolean hasEnvelopeId() {
        return ((bitField0_ & 0x00000001) != 0);
      }
      /**
       * <code>optional uint32 envelope_id = 1;</code>
       */
      public int getEnvelopeId() {
        return envelopeId_;
      }
      /**
       * <code>optional uint32 envelope_id = 1;</code>
       */
      public Builder setEnvelopeId(int value) {
        // Any int is accepted. On the wire it is read as unsigned, so -1 is sent as 4294967295.
        bitField0_ |= 0x00000001;
        envelopeId_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>optional uint32 envelope_id = 1;</code>
       */
      public Builder clearEnvelopeId() {
        // Resets both the bit and the value, so the builder reads as if the field was never set.
        bitField0_ = (bitField0_ & ~0x00000001);
        envelopeId_ = 0;
        onChanged();
        return this;
      }

      private int envelopeOwnerUid_ ;
      /**
       * <code>optional uint32 envelope_owner_uid = 2;</code>
       */
      public boolean hasEnvelopeOwnerUid() {
        return ((bitField0_ & 0x00000002) != 0);
      }
      /**
       * <code>optional uint32 envelope_owner_uid = 2;</code>
       */
      public int getEnvelopeOwnerUid() {
        return envelopeOwnerUid_;
      }
      /**
       * <code>optional uint32 envelope_owner_uid = 2;</code>
       */
      public Builder setEnvelopeOwnerUid(int value) {
        bitField0_ |= 0x00000002;
        envelopeOwnerUid_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>optional uint32 envelope_owner_uid = 2;</code>
       */
      public Builder clearEnvelopeOwnerUid() {
        bitField0_ = (bitField0_ & ~0x00000002);
        envelopeOwnerUid_ = 0;
        onChanged();
        return this;
      }

      private int envelopeIsSpecify_ ;
      /**
       * <code>optional uint32 envelope_is_specify = 3;</code>
       */
      public boolean hasEnvelopeIsSpecify() {
        return ((bitField0_ & 0x00000004) != 0);
      }
      /**
       * <code>optional uint32 envelope_is_specify = 3;</code>
       */
      public int getEnvelopeIsSpecify() {
        return envelopeIsSpecify_;
      }
      /**
       * <code>optional uint32 envelope_is_specify = 3;</code>
       */
      public Builder setEnvelopeIsSpecify(int value) {
        bitField0_ |= 0x00000004;
        envelopeIsSpecify_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>optional uint32 envelope_is_specify = 3;</code>
       */
      public Builder clearEnvelopeIsSpecify() {
        bitField0_ = (bitField0_ & ~0x00000004);
        envelopeIsSpecify_ = 0;
        onChanged();
        return this;
      }

      private int time_ ;
      /**
       * <code>optional uint32 time = 4;</code>
       */
      public boolean hasTime() {
        return ((bitField0_ & 0x00000008) != 0);
      }
      /**
       * <code>optional uint32 time = 4;</code>
       */
      public int getTime() {
        return time_;
      }
      /**
       * <code>optional uint32 time = 4;</code>
       */
      public Builder setTime(int value) {
        bitField0_ |= 0x00000008;
        time_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>optional uint32 time = 4;</code>
       */
      public Builder clearTime() {
        bitField0_ = (bitField0_ & ~0x00000008);
        time_ = 0;
        onChanged();
        return this;
      }

      private int amount_ ;
      /**
       * <code>optional uint32 amount = 5;</code>
       */
      public boolean hasAmount() {
        return ((bitField0_ & 0x00000010) != 0);
      }
      /**
       * <code>optional uint32 amount = 5;</code>
       */
      public int getAmount() {
        return amount_;
      }
      /**
       * <code>optional uint32 amount = 5;</code>
       */
      public Builder setAmount(int value) {
        bitField0_ |= 0x00000010;
        amount_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>optional uint32 amount = 5;</code>
       */
      public Builder clearAmount() {
        bitField0_ = (bitField0_ & ~0x00000010);
        amount_ = 0;
        onChanged();
        return this;
      }

      private int envelopeTotalCount_ ;
      /**
       * <code>optional uint32 envelope_total_count = 6;</code>
       */
      public boolean hasEnvelopeTotalCount() {
        return ((bitField0_ & 0x00000020) != 0);
      }
      /**
       * <code>optional uint32 envelope_total_count = 6;</code>
       */
      public int getEnvelopeTotalCount() {
        return envelopeTotalCount_;
      }
      /**
       * <code>optional uint32 envelope_total_count = 6;</code>
       */
      public Builder setEnvelopeTotalCount(int value) {
        bitField0_ |= 0x00000020;
        envelopeTotalCount_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>optional uint32 envelope_total_count = 6;</code>
       */
      public Builder clearEnvelopeTotalCount() {
        bitField0_ = (bitField0_ & ~0x00000020);
        envelopeTotalCount_ = 0;
        onChanged();
        return this;
      }

      private int envelopeGettedCount_ ;
      /**
       * <code>optional uint32 envelope_getted_count = 7;</code>
       */
      public boolean hasEnvelopeGettedCount() {
        return ((bitField0_ & 0x00000040) != 0);
      }
      /**
       * <code>optional uint32 envelope_getted_count = 7;</code>
       */
      public int getEnvelopeGettedCount() {
        return envelopeGettedCount_;
      }
      /**
       * <code>optional uint32 envelope_getted_count = 7;</code>
       */
      public Builder setEnvelopeGettedCount(int value) {
        bitField0_ |= 0x00000040;
        envelopeGettedCount_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>optional uint32 envelope_getted_count = 7;</code>
       */
      public Builder clearEnvelopeGettedCount() {
        bitField0_ = (bitField0_ & ~0x00000040);
        envelopeGettedCount_ = 0;
        onChanged();
        return this;
      }

      private int envelopeState_ ;
      /**
       * <code>optional uint32 envelope_state = 8;</code>
       */
      public boolean hasEnvelopeState() {
        return ((bitField0_ & 0x00000080) != 0);
      }
      /**
       * <code>optional uint32 envelope_state = 8;</code>
       */
      public int getEnvelopeState() {
        return envelopeState_;
      }
      /**
       * <code>optional uint32 envelope_state = 8;</code>
       */
      public Builder setEnvelopeState(int value) {
        bitField0_ |= 0x00000080;
        envelopeState_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>optional uint32 envelope_state = 8;</code>
       */
      public Builder clearEnvelopeState() {
        bitField0_ = (bitField0_ & ~0x00000080);
        envelopeState_ = 0;
        onChanged();
        return this;
      }
      public final Builder setUnknownFields(
          final UnknownFieldSet unknownFields) {
        return super.setUnknownFields(unknownFields);
      }

      public final Builder mergeUnknownFields(
          final UnknownFieldSet unknownFields) {
        return super.mergeUnknownFields(unknownFields);
      }

    }

    private static final EnvelopeRecordInfo DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new EnvelopeRecordInfo();
    }

    public static EnvelopeRecordInfo getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    @Deprecated public static final Parser<EnvelopeRecordInfo>
        PARSER = new AbstractParser<EnvelopeRecordInfo>() {
      public EnvelopeRecordInfo parsePartialFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        return new EnvelopeRecordInfo(input, extensionRegistry);
      }
    };

    public static Parser<EnvelopeRecordInfo> parser() {
      return PARSER;
    }

    @Override
    public Parser<EnvelopeRecordInfo> getParserForType() {
      return PARSER;
    }

    public EnvelopeRecordInfo getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
    }

  }

  /**
   * Read-only view of EnvelopeUserGetInfo and its Builder, with three uint32 fields.
   */
  public interface EnvelopeUserGetInfoOrBuilder extends
      MessageOrBuilder {

    /**
     * <code>optional uint32 user_id = 1;</code>
     */
    boolean hasUserId();
    /**
     * <code>optional uint32 user_id = 1;</code>
     */
    int getUserId();

    /**
     * <code>optional uint32 amount = 2;</code>
     */
    boolean hasAmount();
    /**
     * <code>optional uint32 amount = 2;</code>
     */
    int getAmount();

    /**
     * <code>optional uint32 time = 3;</code>
     */
    boolean hasTime();
    /**
     * <code>optional uint32 time = 3;</code>
     */
    int getTime();
  }
  /**
   * <pre>
   *************************************************************************************
   *  * 领取到红包的用户信息
   * </pre>
   *
   * Protobuf type {@code Aoelailiao.Common.EnvelopeUserGetInfo}
   */
  public  static final class EnvelopeUserGetInfo extends
      GeneratedMessageV3 implements
      EnvelopeUserGetInfoOrBuilder {
    private static final long serialVersionUID = 0L;
    // Use EnvelopeUserGetInfo.newBuilder() to construct.
    private EnvelopeUserGetInfo(GeneratedMessageV3.Builder<?> builder) {
      super(builder);
    }
    /**
     * All three fields start at 0 and unset.
     */
    private EnvelopeUserGetInfo() {
      userId_ = 0;
      amount_ = 0;
      time_ = 0;
    }

    @Override
    public final UnknownFieldSet
    getUnknownFields() {
      return this.unknownFields;
    }
    private EnvelopeUserGetInfo(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      this();
      if (extensionRegistry == null) {
        throw new NullPointerException();
      }
      UnknownFieldSet.Builder unknownFields =
          UnknownFieldSet.newBuilder();
      try {
        boolean done = false;
        while (!done) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            default: {
              if (!parseUnknownField(input, unknownFields,
                  extensionRegistry, tag)) {
                done = true;
              }
              break;
            }
            // Tags 8, 16 and 24 are fields 1, 2 and 3 as varints.
            case 8: {
              bitField0_ |= 0x00000001;
              // Values above 2147483647 come back as negative ints, as in EnvelopeRecordInfo.
              userId_ = input.readUInt32();
              break;
            }
            case 16: {
              bitField0_ |= 0x00000002;
              amount_ = input.readUInt32();
              break;
            }
            case 24: {
              bitField0_ |= 0x00000004;
              time_ = input.readUInt32();
              break;
            }
          }
        }
      } catch (InvalidProtocolBufferException e) {
        throw e.setUnfinishedMessage(this);
      } catch (IOException e) {
        throw new InvalidProtocolBufferException(
            e).setUnfinishedMessage(this);
      } finally {
        this.unknownFields = unknownFields.build();
        makeExtensionsImmutable();
      }
    }
    public static final Descriptors.Descriptor
        getDescriptor() {
      return AoelailiaoCommon.internal_static_Aoelailiao_Common_EnvelopeUserGetInfo_descriptor;
    }

    protected FieldAccessorTable
        internalGetFieldAccessorTable() {
      return AoelailiaoCommon.internal_static_Aoelailiao_Common_EnvelopeUserGetInfo_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              EnvelopeUserGetInfo.class, Builder.class);
    }

    /**
     * Bits 0x01, 0x02 and 0x04 mark user_id, amount and time.
     */
    private int bitField0_;
    public static final int USER_ID_FIELD_NUMBER = 1;
    private int userId_;
    /**
     * <code>optional uint32 user_id = 1;</code>
     */
    public boolean hasUserId() {
      return ((bitField0_ & 0x00000001) != 0);
    }
    /**
     * <code>optional uint32 user_id = 1;</code>
     */
    public int getUserId() {
      return userId_;
    }

    public static final int AMOUNT_FIELD_NUMBER = 2;
    private int amount_;
    /**
     * <code>optional uint32 amount = 2;</code>
     */
    public boolean hasAmount() {
      return ((bitField0_ & 0x00000002) != 0);
    }
    /**
     * <code>optional uint32 amount = 2;</code>
     */
    public int getAmount() {
      return amount_;
    }

    public static final int TIME_FIELD_NUMBER = 3;
    private int time_;
    /**
     * <code>optional uint32 time = 3;</code>
     */
    public boolean hasTime() {
      return ((bitField0_ & 0x00000004) != 0);
    }
    /**
     * <code>optional uint32 time = 3;</code>
     */
    public int getTime() {
      return time_;
    }

    private byte memoizedIsInitialized = -1;
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized == 1) return true;
      if (isInitialized == 0) return false;

      memoizedIsInitialized = 1;
      return true;
    }

    public void writeTo(CodedOutputStream output)
                        throws IOException {
      // Only set fields are written, in field-number order, followed by unknown fields.
      if (((bitField0_ & 0x00000001) != 0)) {
        output.writeUInt32(1, userId_);
      }
      if (((bitField0_ & 0x00000002) != 0)) {
        output.writeUInt32(2, amount_);
      }
      if (((bitField0_ & 0x00000004) != 0)) {
        output.writeUInt32(3, time_);
      }
      unknownFields.writeTo(output);
    }

    public int getSerializedSize() {
      int size = memoizedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) != 0)) {
        size += CodedOutputStream
          .computeUInt32Size(1, userId_);
      }
      if (((bitField0_ & 0x00000002) != 0)) {
        size += CodedOutputStream
          .computeUInt32Size(2, amount_);
      }
      if (((bitField0_ & 0x00000004) != 0)) {
        size += CodedOutputStream
          .computeUInt32Size(3, time_);
      }
      size += unknownFields.getSerializedSize();
      memoizedSize = size;
      return size;
    }

    @Override
    public boolean equals(final Object obj) {
      if (obj == this) {
       return true;
      }
      if (!(obj instanceof EnvelopeUserGetInfo)) {
        return super.equals(obj);
      }
      EnvelopeUserGetInfo other = (EnvelopeUserGetInfo) obj;

      boolean result = true;
      // Presence is compared first, so an unset amount and an amount of 0 differ.
      result = result && (hasUserId() == other.hasUserId());
      if (hasUserId()) {
        result = result && (getUserId()
            == other.getUserId());
      }
      result = result && (hasAmount() == other.hasAmount());
      if (hasAmount()) {
        result = result && (getAmount()
            == other.getAmount());
      }
      result = result && (hasTime() == other.hasTime());
      if (hasTime()) {
        result = result && (getTime()
            == other.getTime());
      }
      result = result && unknownFields.equals(other.unknownFields);
      return result;
    }

    @Override
    public int hashCode() {
      if (memoizedHashCode != 0) {
        return memoizedHashCode;
      }
      int hash = 41;
      hash = (19 * hash) + getDescriptor().hashCode();
      if (hasUserId()) {
        hash = (37 * hash) + USER_ID_FIELD_NUMBER;
        hash = (53 * hash) + getUserId();
      }
      if (hasAmount()) {
        hash = (37 * hash) + AMOUNT_FIELD_NUMBER;
        hash = (53 * hash) + getAmount();
      }
      if (hasTime()) {
        hash = (37 * hash) + TIME_FIELD_NUMBER;
        hash = (53 * hash) + getTime();
      }
      hash = (29 * hash) + unknownFields.hashCode();
      memoizedHashCode = hash;
      return hash;
    }

    public static EnvelopeUserGetInfo parseFrom(
        java.nio.ByteBuffer data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static EnvelopeUserGetInfo parseFrom(
        java.nio.ByteBuffer data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static EnvelopeUserGetInfo parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static EnvelopeUserGetInfo parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static EnvelopeUserGetInfo parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static EnvelopeUserGetInfo parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static EnvelopeUserGetInfo parseFrom(InputStream input)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input);
    }
    public static EnvelopeUserGetInfo parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input, extensionRegistry);
    }
    public static EnvelopeUserGetInfo parseDelimitedFrom(InputStream input)
        throws IOException {
      return GeneratedMessageV3
          .parseDelimitedWithIOException(PARSER, input);
    }
    public static EnvelopeUserGetInfo parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageV3
          .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }
    public static EnvelopeUserGetInfo parseFrom(
        CodedInputStream input)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input);
    }
    public static EnvelopeUserGetInfo parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input, extensionRegistry);
    }

    public Builder newBuilderForType() { return newBuilder(); }
    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(EnvelopeUserGetInfo prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }
    public Builder toBuilder() {
      return this == DEFAULT_INSTANCE
          ? new Builder() : new Builder().mergeFrom(this);
    }

    @Override
    protected Builder newBuilderForType(
        BuilderParent parent) {
      Builder builder = new Builder(parent);
      return builder;
    }
    /**
     * <pre>
     *************************************************************************************
     *  * 领取到红包的用户信息
     * </pre>
     *
     * Protobuf type {@code Aoelailiao.Common.EnvelopeUserGetInfo}
     */
    public static final class Builder extends
        GeneratedMessageV3.Builder<Builder> implements
        EnvelopeUserGetInfoOrBuilder {
      public static final Descriptors.Descriptor
          getDescriptor() {
        return AoelailiaoCommon.internal_static_Aoelailiao_Common_EnvelopeUserGetInfo_descriptor;
      }

      protected FieldAccessorTable
          internalGetFieldAccessorTable() {
        return AoelailiaoCommon.internal_static_Aoelailiao_Common_EnvelopeUserGetInfo_fieldAccessorTable
            .ensureFieldAccessorsInitialized(
                EnvelopeUserGetInfo.class, Builder.class);
      }

      // Construct using AoelailiaoCommon.EnvelopeUserGetInfo.newBuilder()
      private Builder() {
        maybeForceBuilderInitialization();
      }

      private Builder(
          BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
      }
      private void maybeForceBuilderInitialization() {
        if (GeneratedMessageV3
                .alwaysUseFieldBuilders) {
        }
      }
      public Builder clear() {
        super.clear();
        userId_ = 0;
        bitField0_ = (bitField0_ & ~0x00000001);
        amount_ = 0;
        bitField0_ = (bitField0_ & ~0x00000002);
        time_ = 0;
        bitField0_ = (bitField0_ & ~0x00000004);
        return this;
      }

      public Descriptors.Descriptor
          getDescriptorForType() {
        return AoelailiaoCommon.internal_static_Aoelailiao_Common_EnvelopeUserGetInfo_descriptor;
      }

      public EnvelopeUserGetInfo getDefaultInstanceForType() {
        return EnvelopeUserGetInfo.getDefaultInstance();
      }

      public EnvelopeUserGetInfo build() {
        EnvelopeUserGetInfo result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      public EnvelopeUserGetInfo buildPartial() {
        EnvelopeUserGetInfo result = new EnvelopeUserGetInfo(this);
        int from_bitField0_ = bitField0_;
        int to_bitField0_ = 0;
        if (((from_bitField0_ & 0x00000001) != 0)) {
          // Copied only when set; an unset field keeps the default 0 of the new message.
          result.userId_ = userId_;
          to_bitField0_ |= 0x00000001;
        }
        if (((from_bitField0_ & 0x00000002) != 0)) {
          result.amount_ = amount_;
          to_bitField0_ |= 0x00000002;
        }
        if (((from_bitField0_ & 0x00000004) != 0)) {
          result.time_ = time_;
          to_bitField0_ |= 0x00000004;
        }
        result.bitField0_ = to_bitField0_;
        onBuilt();
        return result;
      }

      public Builder clone() {
        return super.clone();
      }
      public Builder setField(
          Descriptors.FieldDescriptor field,
          Object value) {
        return super.setField(field, value);
      }
      public Builder clearField(
          Descriptors.FieldDescriptor field) {
        return super.clearField(field);
      }
      public Builder clearOneof(
          Descriptors.OneofDescriptor oneof) {
        return super.clearOneof(oneof);
      }
      public Builder setRepeatedField(
          Descriptors.FieldDescriptor field,
          int index, Object value) {
        return super.setRepeatedField(field, index, value);
      }
      public Builder addRepeatedField(
          Descriptors.FieldDescriptor field,
          Object value) {
        return super.addRepeatedField(field, value);
      }
      public Builder mergeFrom(Message other) {
        if (other instanceof EnvelopeUserGetInfo) {
          return mergeFrom((EnvelopeUserGetInfo)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }

      public Builder mergeFrom(EnvelopeUserGetInfo other) {
        if (other == EnvelopeUserGetInfo.getDefaultInstance()) return this;
        // Set fields in other overwrite this builder's values through the setters, which also set
        // the bits.
        if (other.hasUserId()) {
          setUserId(other.getUserId());
        }
        if (other.hasAmount()) {
          setAmount(other.getAmount());
        }
        if (other.hasTime()) {
          setTime(other.getTime());
        }
        this.mergeUnknownFields(other.unknownFields);
        onChanged();
        return this;
      }

      public final boolean isInitialized() {
        return true;
      }

      public Builder mergeFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        EnvelopeUserGetInfo parsedMessage = null;
        try {
          parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          parsedMessage = (EnvelopeUserGetInfo) e.getUnfinishedMessage();
          throw e.unwrapIOException();
        } finally {
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }
      private int bitField0_;

      private int userId_ ;
      /**
       * <code>optional uint32 user_id = 1;</code>
       */
      public boolean hasUserId() {
        return ((bitField0_ & 0x00000001) != 0);
      }
      /**
       * <code>optional uint32 user_id = 1;</code>
       */
      public int getUserId() {
        return userId_;
      }
      /**
       * <code>optional uint32 user_id = 1;</code>
       */
      public Builder setUserId(int value) {
        // Any int is accepted and written as unsigned 32 bits.
        bitField0_ |= 0x00000001;
        userId_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>optional uint32 user_id = 1;</code>
       */
      public Builder clearUserId() {
        bitField0_ = (bitField0_ & ~0x00000001);
        userId_ = 0;
        onChanged();
        return this;
      }

      private int amount_ ;
      /**
       * <code>optional uint32 amount = 2;</code>
       */
      public boolean hasAmount() {
        return ((bitField0_ & 0x00000002) != 0);
      }
      /**
       * <code>optional uint32 amount = 2;</code>
       */
      public int getAmount() {
        return amount_;
      }
      /**
       * <code>optional uint32 amount = 2;</code>
       */
      public Builder setAmount(int value) {
        bitField0_ |= 0x00000002;
        amount_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>optional uint32 amount = 2;</code>
       */
      public Builder clearAmount() {
        bitField0_ = (bitField0_ & ~0x00000002);
        amount_ = 0;
        onChanged();
        return this;
      }

      private int time_ ;
      /**
       * <code>optional uint32 time = 3;</code>
       */
      public boolean hasTime() {
        return ((bitField0_ & 0x00000004) != 0);
      }
      /**
       * <code>optional uint32 time = 3;</code>
       */
      public int getTime() {
        return time_;
      }
      /**
       * <code>optional uint32 time = 3;</code>
       */
      public Builder setTime(int value) {
        bitField0_ |= 0x00000004;
        time_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>optional uint32 time = 3;</code>
       */
      public Builder clearTime() {
        bitField0_ = (bitField0_ & ~0x00000004);
        time_ = 0;
        onChanged();
        return this;
      }
      public final Builder setUnknownFields(
          final UnknownFieldSet unknownFields) {
        return super.setUnknownFields(unknownFields);
      }

      public final Builder mergeUnknownFields(
          final UnknownFieldSet unknownFields) {
        return super.mergeUnknownFields(unknownFields);
      }

    }

    private static final EnvelopeUserGetInfo DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new EnvelopeUserGetInfo();
    }

    public static EnvelopeUserGetInfo getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    @Deprecated public static final Parser<EnvelopeUserGetInfo>
        PARSER = new AbstractParser<EnvelopeUserGetInfo>() {
      public EnvelopeUserGetInfo parsePartialFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        return new EnvelopeUserGetInfo(input, extensionRegistry);
      }
    };

    public static Parser<EnvelopeUserGetInfo> parser() {
      return PARSER;
    }

    @Override
    public Parser<EnvelopeUserGetInfo> getParserForType() {
      return PARSER;
    }

    public EnvelopeUserGetInfo getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
    }

  }

  /**
   * Read-only view of EnvelopeInfo and its Builder: two uint32 fields and one string field.
   */
  public interface EnvelopeInfoOrBuilder extends
      MessageOrBuilder {

    /**
     * <pre>
     *红包Id
     * </pre>
     *
     * <code>optional uint32 envelope_id = 1;</code>
     */
    boolean hasEnvelopeId();
    /**
     * <pre>
     *红包Id
     * </pre>
     *
     * <code>optional uint32 envelope_id = 1;</code>
     */
    int getEnvelopeId();

    /**
     * <pre>
     *红包所有者id
     * </pre>
     *
     * <code>optional uint32 envelope_owner_uid = 2;</code>
     */
    boolean hasEnvelopeOwnerUid();
    /**
     * <pre>
     *红包所有者id
     * </pre>
     *
     * <code>optional uint32 envelope_owner_uid = 2;</code>
     */
    int getEnvelopeOwnerUid();

    /**
     * <code>optional string envelope_desc = 3;</code>
     */
    boolean hasEnvelopeDesc();
    /**
     * <code>optional string envelope_desc = 3;</code>
     */
    String getEnvelopeDesc();
    /**
     * <code>optional string envelope_desc = 3;</code>
     */
    ByteString
        getEnvelopeDescBytes();
  }
  /**
   * <pre>
   *************************************************************************************
   *  * 红包公共信息
   * </pre>
   *
   * Protobuf type {@code Aoelailiao.Common.EnvelopeInfo}
   */
  public  static final class EnvelopeInfo extends
      GeneratedMessageV3 implements
      EnvelopeInfoOrBuilder {
    private static final long serialVersionUID = 0L;
    // Use EnvelopeInfo.newBuilder() to construct.
    private EnvelopeInfo(GeneratedMessageV3.Builder<?> builder) {
      super(builder);
    }
    /**
     * envelope_desc starts as "" so its getters never see null.
     */
    private EnvelopeInfo() {
      envelopeId_ = 0;
      envelopeOwnerUid_ = 0;
      envelopeDesc_ = "";
    }

    @Override
    public final UnknownFieldSet
    getUnknownFields() {
      return this.unknownFields;
    }
    private EnvelopeInfo(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      this();
      if (extensionRegistry == null) {
        throw new NullPointerException();
      }
      UnknownFieldSet.Builder unknownFields =
          UnknownFieldSet.newBuilder();
      try {
        boolean done = false;
        while (!done) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            default: {
              if (!parseUnknownField(input, unknownFields,
                  extensionRegistry, tag)) {
                done = true;
              }
              break;
            }
            // Tags 8 and 16 are varint fields 1 and 2. Tag 26 is field 3, length-delimited.
            case 8: {
              bitField0_ |= 0x00000001;
              envelopeId_ = input.readUInt32();
              break;
            }
            case 16: {
              bitField0_ |= 0x00000002;
              envelopeOwnerUid_ = input.readUInt32();
              break;
            }
            case 26: {
              // The text is kept as raw bytes until getEnvelopeDesc() decodes it, so malformed
              // UTF-8 does not stop the parse.
              ByteString bs = input.readBytes();
              bitField0_ |= 0x00000004;
              envelopeDesc_ = bs;
              break;
            }
          }
        }
      } catch (InvalidProtocolBufferException e) {
        throw e.setUnfinishedMessage(this);
      } catch (IOException e) {
        throw new InvalidProtocolBufferException(
            e).setUnfinishedMessage(this);
      } finally {
        this.unknownFields = unknownFields.build();
        makeExtensionsImmutable();
      }
    }
    public static final Descriptors.Descriptor
        getDescriptor() {
      return AoelailiaoCommon.internal_static_Aoelailiao_Common_EnvelopeInfo_descriptor;
    }

    protected FieldAccessorTable
        internalGetFieldAccessorTable() {
      return AoelailiaoCommon.internal_static_Aoelailiao_Common_EnvelopeInfo_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              EnvelopeInfo.class, Builder.class);
    }

    /**
     * Bits 0x01, 0x02 and 0x04 mark envelope_id, envelope_owner_uid and envelope_desc.
     */
    private int bitField0_;
    public static final int ENVELOPE_ID_FIELD_NUMBER = 1;
    private int envelopeId_;
    /**
     * <pre>
     *红包Id
     * </pre>
     *
     * <code>optional uint32 envelope_id = 1;</code>
     */
    public boolean hasEnvelopeId() {
      return ((bitField0_ & 0x00000001) != 0);
    }
    /**
     * <pre>
     *红包Id
     * </pre>
     *
     * <code>optional uint32 envelope_id = 1;</code>
     */
    public int getEnvelopeId() {
      return envelopeId_;
    }

    public static final int ENVELOPE_OWNER_UID_FIELD_NUMBER = 2;
    private int envelopeOwnerUid_;
    /**
     * <pre>
     *红包所有者id
     * </pre>
     *
     * <code>optional uint32 envelope_owner_uid = 2;</code>
     */
    public boolean hasEnvelopeOwnerUid() {
      return ((bitField0_ & 0x00000002) != 0);
    }
    /**
     * <pre>
     *红包所有者id
     * </pre>
     *
     * <code>optional uint32 envelope_owner_uid = 2;</code>
     */
    public int getEnvelopeOwnerUid() {
      return envelopeOwnerUid_;
    }

    public static final int ENVELOPE_DESC_FIELD_NUMBER = 3;
    /**
     * Holds a String or a ByteString. The getters swap in whichever form they produce, and
     * volatile makes the swap visible to other threads.
     */
    private volatile Object envelopeDesc_;
    /**
     * <code>optional string envelope_desc = 3;</code>
     */
    public boolean hasEnvelopeDesc() {
      return ((bitField0_ & 0x00000004) != 0);
    }
    /**
     * <code>optional string envelope_desc = 3;</code>
     */
    public String getEnvelopeDesc() {
      Object ref = envelopeDesc_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = 
            (ByteString) ref;
        String s = bs.toStringUtf8();
        // The decoded form is cached only for valid UTF-8, so the original bytes stay available
        // otherwise.
        if (bs.isValidUtf8()) {
          envelopeDesc_ = s;
        }
        return s;
      }
    }
    /**
     * <code>optional string envelope_desc = 3;</code>
     */
    public ByteString
        getEnvelopeDescBytes() {
      Object ref = envelopeDesc_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8(
                (String) ref);
        envelopeDesc_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    private byte memoizedIsInitialized = -1;
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized == 1) return true;
      if (isInitialized == 0) return false;

      memoizedIsInitialized = 1;
      return true;
    }

    public void writeTo(CodedOutputStream output)
                        throws IOException {
      if (((bitField0_ & 0x00000001) != 0)) {
        output.writeUInt32(1, envelopeId_);
      }
      if (((bitField0_ & 0x00000002) != 0)) {
        output.writeUInt32(2, envelopeOwnerUid_);
      }
      if (((bitField0_ & 0x00000004) != 0)) {
        // Written from whichever form is held; the text is encoded on the fly when a String is
        // held.
        GeneratedMessageV3.writeString(output, 3, envelopeDesc_);
      }
      unknownFields.writeTo(output);
    }

    public int getSerializedSize() {
      int size = memoizedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) != 0)) {
        size += CodedOutputStream
          .computeUInt32Size(1, envelopeId_);
      }
      if (((bitField0_ & 0x00000002) != 0)) {
        size += CodedOutputStream
          .computeUInt32Size(2, envelopeOwnerUid_);
      }
      if (((bitField0_ & 0x00000004) != 0)) {
        size += GeneratedMessageV3.computeStringSize(3, envelopeDesc_);
      }
      size += unknownFields.getSerializedSize();
      memoizedSize = size;
      return size;
    }

    @Override
    public boolean equals(final Object obj) {
      if (obj == this) {
       return true;
      }
      if (!(obj instanceof EnvelopeInfo)) {
        return super.equals(obj);
      }
      EnvelopeInfo other = (EnvelopeInfo) obj;

      boolean result = true;
      result = result && (hasEnvelopeId() == other.hasEnvelopeId());
      if (hasEnvelopeId()) {
        result = result && (getEnvelopeId()
            == other.getEnvelopeId());
      }
      result = result && (hasEnvelopeOwnerUid() == other.hasEnvelopeOwnerUid());
      if (hasEnvelopeOwnerUid()) {
        result = result && (getEnvelopeOwnerUid()
            == other.getEnvelopeOwnerUid());
      }
      // Text is compared after decoding, so the raw-bytes form and the String form of the same
      // text are equal.
      result = result && (hasEnvelopeDesc() == other.hasEnvelopeDesc());
      if (hasEnvelopeDesc()) {
        result = result && getEnvelopeDesc()
            .equals(other.getEnvelopeDesc());
      }
      result = result && unknownFields.equals(other.unknownFields);
      return result;
    }

    @Override
    public int hashCode() {
      if (memoizedHashCode != 0) {
        return memoizedHashCode;
      }
      int hash = 41;
      hash = (19 * hash) + getDescriptor().hashCode();
      if (hasEnvelopeId()) {
        hash = (37 * hash) + ENVELOPE_ID_FIELD_NUMBER;
        hash = (53 * hash) + getEnvelopeId();
      }
      if (hasEnvelopeOwnerUid()) {
        hash = (37 * hash) + ENVELOPE_OWNER_UID_FIELD_NUMBER;
        hash = (53 * hash) + getEnvelopeOwnerUid();
      }
      if (hasEnvelopeDesc()) {
        hash = (37 * hash) + ENVELOPE_DESC_FIELD_NUMBER;
        hash = (53 * hash) + getEnvelopeDesc().hashCode();
      }
      hash = (29 * hash) + unknownFields.hashCode();
      memoizedHashCode = hash;
      return hash;
    }

    public static EnvelopeInfo parseFrom(
        java.nio.ByteBuffer data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static EnvelopeInfo parseFrom(
        java.nio.ByteBuffer data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static EnvelopeInfo parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static EnvelopeInfo parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static EnvelopeInfo parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static EnvelopeInfo parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static EnvelopeInfo parseFrom(InputStream input)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input);
    }
    public static EnvelopeInfo parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input, extensionRegistry);
    }
    public static EnvelopeInfo parseDelimitedFrom(InputStream input)
        throws IOException {
      return GeneratedMessageV3
          .parseDelimitedWithIOException(PARSER, input);
    }
    public static EnvelopeInfo parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageV3
          .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }
    public static EnvelopeInfo parseFrom(
        CodedInputStream input)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input);
    }
    public static EnvelopeInfo parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input, extensionRegistry);
    }

    public Builder newBuilderForType() { return newBuilder(); }
    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(EnvelopeInfo prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }
    public Builder toBuilder() {
      return this == DEFAULT_INSTANCE
          ? new Builder() : new Builder().mergeFrom(this);
    }

    @Override
    protected Builder newBuilderForType(
        BuilderParent parent) {
      Builder builder = new Builder(parent);
      return builder;
    }
    /**
     * <pre>
     *************************************************************************************
     *  * 红包公共信息
     * </pre>
     *
     * Protobuf type {@code Aoelailiao.Common.EnvelopeInfo}
     */
    public static final class Builder extends
        GeneratedMessageV3.Builder<Builder> implements
        EnvelopeInfoOrBuilder {
      public static final Descriptors.Descriptor
          getDescriptor() {
        return AoelailiaoCommon.internal_static_Aoelailiao_Common_EnvelopeInfo_descriptor;
      }

      protected FieldAccessorTable
          internalGetFieldAccessorTable() {
        return AoelailiaoCommon.internal_static_Aoelailiao_Common_EnvelopeInfo_fieldAccessorTable
            .ensureFieldAccessorsInitialized(
                EnvelopeInfo.class, Builder.class);
      }

      // Construct using AoelailiaoCommon.EnvelopeInfo.newBuilder()
      private Builder() {
        maybeForceBuilderInitialization();
      }

      private Builder(
          BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
      }
      private void maybeForceBuilderInitialization() {
        if (GeneratedMessageV3
                .alwaysUseFieldBuilders) {
        }
      }
      public Builder clear() {
        super.clear();
        envelopeId_ = 0;
        bitField0_ = (bitField0_ & ~0x00000001);
        envelopeOwnerUid_ = 0;
        bitField0_ = (bitField0_ & ~0x00000002);
        envelopeDesc_ = "";
        bitField0_ = (bitField0_ & ~0x00000004);
        return this;
      }

      public Descriptors.Descriptor
          getDescriptorForType() {
        return AoelailiaoCommon.internal_static_Aoelailiao_Common_EnvelopeInfo_descriptor;
      }

      public EnvelopeInfo getDefaultInstanceForType() {
        return EnvelopeInfo.getDefaultInstance();
      }

      public EnvelopeInfo build() {
        EnvelopeInfo result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      public EnvelopeInfo buildPartial() {
        EnvelopeInfo result = new EnvelopeInfo(this);
        int from_bitField0_ = bitField0_;
        int to_bitField0_ = 0;
        if (((from_bitField0_ & 0x00000001) != 0)) {
          result.envelopeId_ = envelopeId_;
          to_bitField0_ |= 0x00000001;
        }
        if (((from_bitField0_ & 0x00000002) != 0)) {
          result.envelopeOwnerUid_ = envelopeOwnerUid_;
          to_bitField0_ |= 0x00000002;
        }
        if (((from_bitField0_ & 0x00000004) != 0)) {
          to_bitField0_ |= 0x00000004;
        }
        // envelope_desc is copied even when unset, so the result never holds null. An unset
        // builder value is always "".
        result.envelopeDesc_ = envelopeDesc_;
        result.bitField0_ = to_bitField0_;
        onBuilt();
        return result;
      }

      public Builder clone() {
        return super.clone();
      }
      public Builder setField(
          Descriptors.FieldDescriptor field,
          Object value) {
        return super.setField(field, value);
      }
      public Builder clearField(
          Descriptors.FieldDescriptor field) {
        return super.clearField(field);
      }
      public Builder clearOneof(
          Descriptors.OneofDescriptor oneof) {
        return super.clearOneof(oneof);
      }
      public Builder setRepeatedField(
          Descriptors.FieldDescriptor field,
          int index, Object value) {
        return super.setRepeatedField(field, index, value);
      }
      public Builder addRepeatedField(
          Descriptors.FieldDescriptor field,
          Object value) {
        return super.addRepeatedField(field, value);
      }
      public Builder mergeFrom(Message other) {
        if (other instanceof EnvelopeInfo) {
          return mergeFrom((EnvelopeInfo)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }

      public Builder mergeFrom(EnvelopeInfo other) {
        if (other == EnvelopeInfo.getDefaultInstance()) return this;
        if (other.hasEnvelopeId()) {
          setEnvelopeId(other.getEnvelopeId());
        }
        if (other.hasEnvelopeOwnerUid()) {
          setEnvelopeOwnerUid(other.getEnvelopeOwnerUid());
        }
        // The raw object is copied without decoding, and the bit is set directly because there is
        // no plain setter for an object value.
        if (other.hasEnvelopeDesc()) {
          bitField0_ |= 0x00000004;
          envelopeDesc_ = other.envelopeDesc_;
          onChanged();
        }
        this.mergeUnknownFields(other.unknownFields);
        onChanged();
        return this;
      }

      public final boolean isInitialized() {
        return true;
      }

      public Builder mergeFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        EnvelopeInfo parsedMessage = null;
        try {
          parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          parsedMessage = (EnvelopeInfo) e.getUnfinishedMessage();
          throw e.unwrapIOException();
        } finally {
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }
      private int bitField0_;

      private int envelopeId_ ;
      /**
       * <pre>
       *红包Id
       * </pre>
       *
       * <code>optional uint32 envelope_id = 1;</code>
       */
      public boolean hasEnvelopeId() {
        return ((bitField0_ & 0x00000001) != 0);
      }
      /**
       * <pre>
       *红包Id
       * </pre>
       *
       * <code>optional uint32 envelope_id = 1;</code>
       */
      public int getEnvelopeId() {
        return envelopeId_;
      }
      /**
       * <pre>
       *红包Id
       * </pre>
       *
       * <code>optional uint32 envelope_id = 1;</code>
       */
      public Builder setEnvelopeId(int value) {
        bitField0_ |= 0x00000001;
        envelopeId_ = value;
        onChanged();
        return this;
      }
      /**
       * <pre>
       *红包Id
       * </pre>
       *
       * <code>optional uint32 envelope_id = 1;</code>
       */
      public Builder clearEnvelopeId() {
        bitField0_ = (bitField0_ & ~0x00000001);
        envelopeId_ = 0;
        onChanged();
        return this;
      }

      private int envelopeOwnerUid_ ;
      /**
       * <pre>
       *红包所有者id
       * </pre>
       *
       * <code>optional uint32 envelope_owner_uid = 2;</code>
       */
      public boolean hasEnvelopeOwnerUid() {
        return ((bitField0_ & 0x00000002) != 0);
      }
      /**
       * <pre>
       *红包所有者id
       * </pre>
       *
       * <code>optional uint32 envelope_owner_uid = 2;</code>
       */
      public int getEnvelopeOwnerUid() {
        return envelopeOwnerUid_;
      }
      /**
       * <pre>
       *红包所有者id
       * </pre>
       *
       * <code>optional uint32 envelope_owner_uid = 2;</code>
       */
      public Builder setEnvelopeOwnerUid(int value) {
        bitField0_ |= 0x00000002;
        envelopeOwnerUid_ = value;
        onChanged();
        return this;
      }
      /**
       * <pre>
       *红包所有者id
       * </pre>
       *
       * <code>optional uint32 envelope_owner_uid = 2;</code>
       */
      public Builder clearEnvelopeOwnerUid() {
        bitField0_ = (bitField0_ & ~0x00000002);
        envelopeOwnerUid_ = 0;
        onChanged();
        return this;
      }

      private Object envelopeDesc_ = "";
      /**
       * <code>optional string envelope_desc = 3;</code>
       */
      public boolean hasEnvelopeDesc() {
        return ((bitField0_ & 0x00000004) != 0);
      }
      /**
       * <code>optional string envelope_desc = 3;</code>
       */
      public String getEnvelopeDesc() {
        Object ref = envelopeDesc_;
        if (!(ref instanceof String)) {
          ByteString bs = (ByteString) ref;
          String s = bs.toStringUtf8();
          if (bs.isValidUtf8()) {
            envelopeDesc_ = s;
          }
          return s;
        } else {
          return (String) ref;
        }
      }
      /**
       * <code>optional string envelope_desc = 3;</code>
       */
      public ByteString
          getEnvelopeDescBytes() {
        Object ref = envelopeDesc_;
        if (ref instanceof String) {
          ByteString b = 
              ByteString.copyFromUtf8(
                  (String) ref);
          envelopeDesc_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      /**
       * <code>optional string envelope_desc = 3;</code>
       */
      public Builder setEnvelopeDesc(
          String value) {
        // Null is rejected; use clearEnvelopeDesc() to unset the field.
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000004;
        envelopeDesc_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>optional string envelope_desc = 3;</code>
       */
      public Builder clearEnvelopeDesc() {
        bitField0_ = (bitField0_ & ~0x00000004);
        // The default instance holds "", so the cleared field reads as "".
        envelopeDesc_ = getDefaultInstance().getEnvelopeDesc();
        onChanged();
        return this;
      }
      /**
       * <code>optional string envelope_desc = 3;</code>
       */
      public Builder setEnvelopeDescBytes(
          ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  // The bytes are stored unchecked; decoding happens in getEnvelopeDesc().
  bitField0_ |= 0x00000004;
        envelopeDesc_ = value;
        onChanged();
        return this;
      }
      public final Builder setUnknownFields(
          final UnknownFieldSet unknownFields) {
        return super.setUnknownFields(unknownFields);
      }

      public final Builder mergeUnknownFields(
          final UnknownFieldSet unknownFields) {
        return super.mergeUnknownFields(unknownFields);
      }

    }

    private static final EnvelopeInfo DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new EnvelopeInfo();
    }

    public static EnvelopeInfo getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    @Deprecated public static final Parser<EnvelopeInfo>
        PARSER = new AbstractParser<EnvelopeInfo>() {
      public EnvelopeInfo parsePartialFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        return new EnvelopeInfo(input, extensionRegistry);
      }
    };

    public static Parser<EnvelopeInfo> parser() {
      return PARSER;
    }

    @Override
    public Parser<EnvelopeInfo> getParserForType() {
      return PARSER;
    }

    public EnvelopeInfo getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
    }

  }

  /**
   * Read-only view of EnvelopeDetailInfo and its Builder: one nested EnvelopeInfo, four uint32
   * fields, a repeated EnvelopeUserGetInfo list and a creation time.
   */
  public interface EnvelopeDetailInfoOrBuilder extends
      MessageOrBuilder {

    /**
     * <code>optional .Aoelailiao.Common.EnvelopeInfo envelope_info = 1;</code>
     */
    boolean hasEnvelopeInfo();
    /**
     * <code>optional .Aoelailiao.Common.EnvelopeInfo envelope_info = 1;</code>
     */
    EnvelopeInfo getEnvelopeInfo();
    /**
     * <code>optional .Aoelailiao.Common.EnvelopeInfo envelope_info = 1;</code>
     */
    EnvelopeInfoOrBuilder getEnvelopeInfoOrBuilder();

    /**
     * <code>optional uint32 envelope_type = 2;</code>
     */
    boolean hasEnvelopeType();
    /**
     * <code>optional uint32 envelope_type = 2;</code>
     */
    int getEnvelopeType();

    /**
     * <pre>
     *红包总金额
     * </pre>
     *
     * <code>optional uint32 envelope_total_amount = 3;</code>
     */
    boolean hasEnvelopeTotalAmount();
    /**
     * <pre>
     *红包总金额
     * </pre>
     *
     * <code>optional uint32 envelope_total_amount = 3;</code>
     */
    int getEnvelopeTotalAmount();

    /**
     * <pre>
     *红包指定领取者
     * </pre>
     *
     * <code>optional uint32 envelope_receiver = 4;</code>
     */
    boolean hasEnvelopeReceiver();
    /**
     * <pre>
     *红包指定领取者
     * </pre>
     *
     * <code>optional uint32 envelope_receiver = 4;</code>
     */
    int getEnvelopeReceiver();

    /**
     * <pre>
     *红包状态
     * </pre>
     *
     * <code>optional uint32 envelope_state = 5;</code>
     */
    boolean hasEnvelopeState();
    /**
     * <pre>
     *红包状态
     * </pre>
     *
     * <code>optional uint32 envelope_state = 5;</code>
     */
    int getEnvelopeState();

    /**
     * <code>repeated .Aoelailiao.Common.EnvelopeUserGetInfo envelope_user_get_infos = 6;</code>
     */
    List<EnvelopeUserGetInfo>
        getEnvelopeUserGetInfosList();
    /**
     * <code>repeated .Aoelailiao.Common.EnvelopeUserGetInfo envelope_user_get_infos = 6;</code>
     */
    EnvelopeUserGetInfo getEnvelopeUserGetInfos(int index);
    /**
     * <code>repeated .Aoelailiao.Common.EnvelopeUserGetInfo envelope_user_get_infos = 6;</code>
     */
    int getEnvelopeUserGetInfosCount();
    /**
     * <code>repeated .Aoelailiao.Common.EnvelopeUserGetInfo envelope_user_get_infos = 6;</code>
     */
    List<? extends EnvelopeUserGetInfoOrBuilder>
        getEnvelopeUserGetInfosOrBuilderList();
    /**
     * <code>repeated .Aoelailiao.Common.EnvelopeUserGetInfo envelope_user_get_infos = 6;</code>
     */
    EnvelopeUserGetInfoOrBuilder getEnvelopeUserGetInfosOrBuilder(
        int index);

    /**
     * <code>optional uint32 envelope_create_time = 7;</code>
     */
    boolean hasEnvelopeCreateTime();
    /**
     * <code>optional uint32 envelope_create_time = 7;</code>
     */
    int getEnvelopeCreateTime();
  }
  /**
   * <pre>
   *************************************************************************************
   *  * 红包详细信息，包括领取信息
   * </pre>
   *
   * Protobuf type {@code Aoelailiao.Common.EnvelopeDetailInfo}
   */
  public  static final class EnvelopeDetailInfo extends
      GeneratedMessageV3 implements
      EnvelopeDetailInfoOrBuilder {
    private static final long serialVersionUID = 0L;
    // Use EnvelopeDetailInfo.newBuilder() to construct.
    private EnvelopeDetailInfo(GeneratedMessageV3.Builder<?> builder) {
      super(builder);
    }
    /**
     * envelopeInfo_ stays null here; its getters return the default instance in its place. The
     * list starts as the shared immutable empty list.
     */
    private EnvelopeDetailInfo() {
      envelopeType_ = 0;
      envelopeTotalAmount_ = 0;
      envelopeReceiver_ = 0;
      envelopeState_ = 0;
      envelopeUserGetInfos_ = java.util.Collections.emptyList();
      envelopeCreateTime_ = 0;
    }

    @Override
    public final UnknownFieldSet
    getUnknownFields() {
      return this.unknownFields;
    }
    private EnvelopeDetailInfo(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      this();
      if (extensionRegistry == null) {
        throw new NullPointerException();
      }
      // This local mask is separate from bitField0_. Its bit 0x20 only records that the list was
      // replaced by a fresh ArrayList during this parse. In bitField0_, the same bit 0x20 is the
      // has-bit of envelope_create_time.
      int mutable_bitField0_ = 0;
      UnknownFieldSet.Builder unknownFields =
          UnknownFieldSet.newBuilder();
      try {
        boolean done = false;
        while (!done) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            default: {
              if (!parseUnknownField(input, unknownFields,
                  extensionRegistry, tag)) {
                done = true;
              }
              break;
            }
            case 10: {
              EnvelopeInfo.Builder subBuilder = null;
              // A second envelope_info occurrence in the input is merged into the first rather
              // than replacing it. The earlier value is turned into a builder and the new one is
              // merged over it field by field.
              if (((bitField0_ & 0x00000001) != 0)) {
                subBuilder = envelopeInfo_.toBuilder();
              }
              // readMessage reads the length prefix and parses exactly that many bytes with the
              // nested parser, passing the same extension registry down.
              envelopeInfo_ = input.readMessage(EnvelopeInfo.PARSER, extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom(envelopeInfo_);
                envelopeInfo_ = subBuilder.buildPartial();
              }
              // The bit is set after the read, so a failure inside the nested message leaves
              // hasEnvelopeInfo() false on the unfinished message.
              bitField0_ |= 0x00000001;
              break;
            }
            // Tags 16, 24, 32 and 40 are varint fields 2 to 5. Tag 56 is varint field 7, whose
            // has-bit is 0x20.
            case 16: {
              bitField0_ |= 0x00000002;
              envelopeType_ = input.readUInt32();
              break;
            }
            case 24: {
              bitField0_ |= 0x00000004;
              envelopeTotalAmount_ = input.readUInt32();
              break;
            }
            case 32: {
              bitField0_ |= 0x00000008;
              envelopeReceiver_ = input.readUInt32();
              break;
            }
            case 40: {
              bitField0_ |= 0x00000010;
              envelopeState_ = input.readUInt32();
              break;
            }
            // Tag 50 is field 6 with wire type 2, (6 << 3) | 2. Each list element arrives as its
            // own tagged, length-prefixed record, in the order it is appended.
            case 50: {
              // The ArrayList is allocated on the first element only, so a message with no field-6
              // entries keeps the shared empty list set by the no-argument constructor.
              if (!((mutable_bitField0_ & 0x00000020) != 0)) {
                envelopeUserGetInfos_ = new java.util.ArrayList<EnvelopeUserGetInfo>();
                mutable_bitField0_ |= 0x00000020;
              }
              envelopeUserGetInfos_.add(
                  input.readMessage(EnvelopeUserGetInfo.PARSER, extensionRegistry));
              break;
            }
            case 56: {
              bitField0_ |= 0x00000020;
              envelopeCreateTime_ = input.readUInt32();
              break;
            }
          }
        }
      } catch (InvalidProtocolBufferException e) {
        throw e.setUnfinishedMessage(this);
      } catch (IOException e) {
        throw new InvalidProtocolBufferException(
            e).setUnfinishedMessage(this);
      } finally {
        // The list is wrapped read-only inside finally, so even a partly parsed message handed out
        // through an exception exposes an unmodifiable list.
        if (((mutable_bitField0_ & 0x00000020) != 0)) {
          envelopeUserGetInfos_ = java.util.Collections.unmodifiableList(envelopeUserGetInfos_);
        }
        this.unknownFields = unknownFields.build();
        makeExtensionsImmutable();
      }
    }
    public static final Descriptors.Descriptor
        getDescriptor() {
      return AoelailiaoCommon.internal_static_Aoelailiao_Common_EnvelopeDetailInfo_descriptor;
    }

    protected FieldAccessorTable
        internalGetFieldAccessorTable() {
      return AoelailiaoCommon.internal_static_Aoelailiao_Common_EnvelopeDetailInfo_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              EnvelopeDetailInfo.class, Builder.class);
    }

    /**
     * In the message, bits 0x01 to 0x10 mark fields 1 to 5 and 0x20 marks field 7. The repeated
     * field 6 has no has-bit; its presence is simply a non-empty list.
     */
    private int bitField0_;
    public static final int ENVELOPE_INFO_FIELD_NUMBER = 1;
    private EnvelopeInfo envelopeInfo_;
    /**
     * <code>optional .Aoelailiao.Common.EnvelopeInfo envelope_info = 1;</code>
     */
    public boolean hasEnvelopeInfo() {
      return ((bitField0_ & 0x00000001) != 0);
    }
    /**
     * <code>optional .Aoelailiao.Common.EnvelopeInfo envelope_info = 1;</code>
     */
    public EnvelopeInfo getEnvelopeInfo() {
      // Never returns null. An unset field yields the default instance, so use hasEnvelopeInfo()
      // to tell absent from empty.
      return envelopeInfo_ == null ? EnvelopeInfo.getDefaultInstance() : envelopeInfo_;
    }
    /**
     * <code>optional .Aoelailiao.Common.EnvelopeInfo envelope_info = 1;</code>
     */
    public EnvelopeInfoOrBuilder getEnvelopeInfoOrBuilder() {
      return envelopeInfo_ == null ? EnvelopeInfo.getDefaultInstance() : envelopeInfo_;
    }

    public static final int ENVELOPE_TYPE_FIELD_NUMBER = 2;
    private int envelopeType_;
    /**
     * <code>optional uint32 envelope_type = 2;</code>
     */
    public boolean hasEnvelopeType() {
      return ((bitField0_ & 0x00000002) != 0);
    }
    /**
     * <code>optional uint32 envelope_type = 2;</code>
     */
    public int getEnvelopeType() {
      return envelopeType_;
    }

    public static final int ENVELOPE_TOTAL_AMOUNT_FIELD_NUMBER = 3;
    private int envelopeTotalAmount_;
    /**
     * <pre>
     *红包总金额
     * </pre>
     *
     * <code>optional uint32 envelope_total_amount = 3;</code>
     */
    public boolean hasEnvelopeTotalAmount() {
      return ((bitField0_ & 0x00000004) != 0);
    }
    /**
     * <pre>
     *红包总金额
     * </pre>
     *
     * <code>optional uint32 envelope_total_amount = 3;</code>
     */
    public int getEnvelopeTotalAmount() {
      return envelopeTotalAmount_;
    }

    public static final int ENVELOPE_RECEIVER_FIELD_NUMBER = 4;
    private int envelopeReceiver_;
    /**
     * <pre>
     *红包指定领取者
     * </pre>
     *
     * <code>optional uint32 envelope_receiver = 4;</code>
     */
    public boolean hasEnvelopeReceiver() {
      return ((bitField0_ & 0x00000008) != 0);
    }
    /**
     * <pre>
     *红包指定领取者
     * </pre>
     *
     * <code>optional uint32 envelope_receiver = 4;</code>
     */
    public int getEnvelopeReceiver() {
      return envelopeReceiver_;
    }

    public static final int ENVELOPE_STATE_FIELD_NUMBER = 5;
    private int envelopeState_;
    /**
     * <pre>
     *红包状态
     * </pre>
     *
     * <code>optional uint32 envelope_state = 5;</code>
     */
    public boolean hasEnvelopeState() {
      return ((bitField0_ & 0x00000010) != 0);
    }
    /**
     * <pre>
     *红包状态
     * </pre>
     *
     * <code>optional uint32 envelope_state = 5;</code>
     */
    public int getEnvelopeState() {
      return envelopeState_;
    }

    public static final int ENVELOPE_USER_GET_INFOS_FIELD_NUMBER = 6;
    private List<EnvelopeUserGetInfo> envelopeUserGetInfos_;
    /**
     * <code>repeated .Aoelailiao.Common.EnvelopeUserGetInfo envelope_user_get_infos = 6;</code>
     */
    public List<EnvelopeUserGetInfo> getEnvelopeUserGetInfosList() {
      // The internal list is returned directly. Parsing and buildPartial wrap it with
      // Collections.unmodifiableList, and the constructor uses the immutable empty list.
      return envelopeUserGetInfos_;
    }
    /**
     * <code>repeated .Aoelailiao.Common.EnvelopeUserGetInfo envelope_user_get_infos = 6;</code>
     */
    public List<? extends EnvelopeUserGetInfoOrBuilder>
        getEnvelopeUserGetInfosOrBuilderList() {
      return envelopeUserGetInfos_;
    }
    /**
     * <code>repeated .Aoelailiao.Common.EnvelopeUserGetInfo envelope_user_get_infos = 6;</code>
     */
    public int getEnvelopeUserGetInfosCount() {
      return envelopeUserGetInfos_.size();
    }
    /**
     * <code>repeated .Aoelailiao.Common.EnvelopeUserGetInfo envelope_user_get_infos = 6;</code>
     */
    public EnvelopeUserGetInfo getEnvelopeUserGetInfos(int index) {
      // An index outside 0 to count - 1 throws IndexOutOfBoundsException.
      return envelopeUserGetInfos_.get(index);
    }
    /**
     * <code>repeated .Aoelailiao.Common.EnvelopeUserGetInfo envelope_user_get_infos = 6;</code>
     */
    public EnvelopeUserGetInfoOrBuilder getEnvelopeUserGetInfosOrBuilder(
        int index) {
      return envelopeUserGetInfos_.get(index);
    }

    public static final int ENVELOPE_CREATE_TIME_FIELD_NUMBER = 7;
    private int envelopeCreateTime_;
    /**
     * <code>optional uint32 envelope_create_time = 7;</code>
     */
    public boolean hasEnvelopeCreateTime() {
      return ((bitField0_ & 0x00000020) != 0);
    }
    /**
     * <code>optional uint32 envelope_create_time = 7;</code>
     */
    public int getEnvelopeCreateTime() {
      return envelopeCreateTime_;
    }

    private byte memoizedIsInitialized = -1;
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized == 1) return true;
      if (isInitialized == 0) return false;

      memoizedIsInitialized = 1;
      return true;
    }

    public void writeTo(CodedOutputStream output)
                        throws IOException {
      if (((bitField0_ & 0x00000001) != 0)) {
        // This goes through getEnvelopeInfo(), which substitutes the default instance if the field
        // is null while the bit is set.
        output.writeMessage(1, getEnvelopeInfo());
      }
      if (((bitField0_ & 0x00000002) != 0)) {
        output.writeUInt32(2, envelopeType_);
      }
      if (((bitField0_ & 0x00000004) != 0)) {
        output.writeUInt32(3, envelopeTotalAmount_);
      }
      if (((bitField0_ & 0x00000008) != 0)) {
        output.writeUInt32(4, envelopeReceiver_);
      }
      if (((bitField0_ & 0x00000010) != 0)) {
        output.writeUInt32(5, envelopeState_);
      }
      // Elements are written in list order, each under tag 6. An empty list writes nothing.
      // Writing them between fields 5 and 7 keeps field-number order.
      for (int i = 0; i < envelopeUserGetInfos_.size(); i++) {
        output.writeMessage(6, envelopeUserGetInfos_.get(i));
      }
      if (((bitField0_ & 0x00000020) != 0)) {
        output.writeUInt32(7, envelopeCreateTime_);
      }
      unknownFields.writeTo(output);
    }

    public int getSerializedSize() {
      int size = memoizedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) != 0)) {
        size += CodedOutputStream
          .computeMessageSize(1, getEnvelopeInfo());
      }
      if (((bitField0_ & 0x00000002) != 0)) {
        size += CodedOutputStream
          .computeUInt32Size(2, envelopeType_);
      }
      if (((bitField0_ & 0x00000004) != 0)) {
        size += CodedOutputStream
          .computeUInt32Size(3, envelopeTotalAmount_);
      }
      if (((bitField0_ & 0x00000008) != 0)) {
        size += CodedOutputStream
          .computeUInt32Size(4, envelopeReceiver_);
      }
      if (((bitField0_ & 0x00000010) != 0)) {
        size += CodedOutputStream
          .computeUInt32Size(5, envelopeState_);
      }
      // Each element costs its tag, its length prefix and its own serialized size.
      for (int i = 0; i < envelopeUserGetInfos_.size(); i++) {
        size += CodedOutputStream
          .computeMessageSize(6, envelopeUserGetInfos_.get(i));
      }
      if (((bitField0_ & 0x00000020) != 0)) {
        size += CodedOutputStream
          .computeUInt32Size(7, envelopeCreateTime_);
      }
      size += unknownFields.getSerializedSize();
      memoizedSize = size;
      return size;
    }

    @Override
    public boolean equals(final Object obj) {
      if (obj == this) {
       return true;
      }
      if (!(obj instanceof EnvelopeDetailInfo)) {
        return super.equals(obj);
      }
      EnvelopeDetailInfo other = (EnvelopeDetailInfo) obj;

      boolean result = true;
      result = result && (hasEnvelopeInfo() == other.hasEnvelopeInfo());
      if (hasEnvelopeInfo()) {
        result = result && getEnvelopeInfo()
            .equals(other.getEnvelopeInfo());
      }
      result = result && (hasEnvelopeType() == other.hasEnvelopeType());
      if (hasEnvelopeType()) {
        result = result && (getEnvelopeType()
            == other.getEnvelopeType());
      }
      result = result && (hasEnvelopeTotalAmount() == other.hasEnvelopeTotalAmount());
      if (hasEnvelopeTotalAmount()) {
        result = result && (getEnvelopeTotalAmount()
            == other.getEnvelopeTotalAmount());
      }
      result = result && (hasEnvelopeReceiver() == other.hasEnvelopeReceiver());
      if (hasEnvelopeReceiver()) {
        result = result && (getEnvelopeReceiver()
            == other.getEnvelopeReceiver());
      }
      result = result && (hasEnvelopeState() == other.hasEnvelopeState());
      if (hasEnvelopeState()) {
        result = result && (getEnvelopeState()
            == other.getEnvelopeState());
      }
      // Lists are compared element by element and in order, with no presence check, so an empty
      // list equals an unset one.
      result = result && getEnvelopeUserGetInfosList()
          .equals(other.getEnvelopeUserGetInfosList());
      result = result && (hasEnvelopeCreateTime() == other.hasEnvelopeCreateTime());
      if (hasEnvelopeCreateTime()) {
        result = result && (getEnvelopeCreateTime()
            == other.getEnvelopeCreateTime());
      }
      result = result && unknownFields.equals(other.unknownFields);
      return result;
    }

    @Override
    public int hashCode() {
      if (memoizedHashCode != 0) {
        return memoizedHashCode;
      }
      int hash = 41;
      hash = (19 * hash) + getDescriptor().hashCode();
      if (hasEnvelopeInfo()) {
        hash = (37 * hash) + ENVELOPE_INFO_FIELD_NUMBER;
        hash = (53 * hash) + getEnvelopeInfo().hashCode();
      }
      if (hasEnvelopeType()) {
        hash = (37 * hash) + ENVELOPE_TYPE_FIELD_NUMBER;
        hash = (53 * hash) + getEnvelopeType();
      }
      if (hasEnvelopeTotalAmount()) {
        hash = (37 * hash) + ENVELOPE_TOTAL_AMOUNT_FIELD_NUMBER;
        hash = (53 * hash) + getEnvelopeTotalAmount();
      }
      if (hasEnvelopeReceiver()) {
        hash = (37 * hash) + ENVELOPE_RECEIVER_FIELD_NUMBER;
        hash = (53 * hash) + getEnvelopeReceiver();
      }
      if (hasEnvelopeState()) {
        hash = (37 * hash) + ENVELOPE_STATE_FIELD_NUMBER;
        hash = (53 * hash) + getEnvelopeState();
      }
      // The list is mixed in only when it is non-empty, which matches equals treating empty as
      // unset.
      if (getEnvelopeUserGetInfosCount() > 0) {
        hash = (37 * hash) + ENVELOPE_USER_GET_INFOS_FIELD_NUMBER;
        hash = (53 * hash) + getEnvelopeUserGetInfosList().hashCode();
      }
      if (hasEnvelopeCreateTime()) {
        hash = (37 * hash) + ENVELOPE_CREATE_TIME_FIELD_NUMBER;
        hash = (53 * hash) + getEnvelopeCreateTime();
      }
      hash = (29 * hash) + unknownFields.hashCode();
      memoizedHashCode = hash;
      return hash;
    }

    public static EnvelopeDetailInfo parseFrom(
        java.nio.ByteBuffer data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static EnvelopeDetailInfo parseFrom(
        java.nio.ByteBuffer data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static EnvelopeDetailInfo parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static EnvelopeDetailInfo parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static EnvelopeDetailInfo parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static EnvelopeDetailInfo parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static EnvelopeDetailInfo parseFrom(InputStream input)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input);
    }
    public static EnvelopeDetailInfo parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input, extensionRegistry);
    }
    public static EnvelopeDetailInfo parseDelimitedFrom(InputStream input)
        throws IOException {
      return GeneratedMessageV3
          .parseDelimitedWithIOException(PARSER, input);
    }
    public static EnvelopeDetailInfo parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageV3
          .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }
    public static EnvelopeDetailInfo parseFrom(
        CodedInputStream input)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input);
    }
    public static EnvelopeDetailInfo parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input, extensionRegistry);
    }

    public Builder newBuilderForType() { return newBuilder(); }
    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(EnvelopeDetailInfo prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }
    public Builder toBuilder() {
      return this == DEFAULT_INSTANCE
          ? new Builder() : new Builder().mergeFrom(this);
    }

    @Override
    protected Builder newBuilderForType(
        BuilderParent parent) {
      Builder builder = new Builder(parent);
      return builder;
    }
    /**
     * <pre>
     *************************************************************************************
     *  * 红包详细信息，包括领取信息
     * </pre>
     *
     * Protobuf type {@code Aoelailiao.Common.EnvelopeDetailInfo}
     */
    public static final class Builder extends
        GeneratedMessageV3.Builder<Builder> implements
        EnvelopeDetailInfoOrBuilder {
      public static final Descriptors.Descriptor
          getDescriptor() {
        return AoelailiaoCommon.internal_static_Aoelailiao_Common_EnvelopeDetailInfo_descriptor;
      }

      protected FieldAccessorTable
          internalGetFieldAccessorTable() {
        return AoelailiaoCommon.internal_static_Aoelailiao_Common_EnvelopeDetailInfo_fieldAccessorTable
            .ensureFieldAccessorsInitialized(
                EnvelopeDetailInfo.class, Builder.class);
      }

      // Construct using AoelailiaoCommon.EnvelopeDetailInfo.newBuilder()
      private Builder() {
        maybeForceBuilderInitialization();
      }

      private Builder(
          BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
      }
      /**
       * When the library flag is set, both field builders are created up front, so the plain
       * fields are never used.
       */
      private void maybeForceBuilderInitialization() {
        if (GeneratedMessageV3
                .alwaysUseFieldBuilders) {
          getEnvelopeInfoFieldBuilder();
          getEnvelopeUserGetInfosFieldBuilder();
        }
      }
      public Builder clear() {
        super.clear();
        // A live nested builder is cleared in place, so builders handed out earlier stay attached.
        // In plain mode the value is simply dropped.
        if (envelopeInfoBuilder_ == null) {
          envelopeInfo_ = null;
        } else {
          envelopeInfoBuilder_.clear();
        }
        bitField0_ = (bitField0_ & ~0x00000001);
        envelopeType_ = 0;
        bitField0_ = (bitField0_ & ~0x00000002);
        envelopeTotalAmount_ = 0;
        bitField0_ = (bitField0_ & ~0x00000004);
        envelopeReceiver_ = 0;
        bitField0_ = (bitField0_ & ~0x00000008);
        envelopeState_ = 0;
        bitField0_ = (bitField0_ & ~0x00000010);
        // In plain mode the list is reset and its ownership bit cleared. In builder mode the field
        // builder clears its own elements.
        if (envelopeUserGetInfosBuilder_ == null) {
          envelopeUserGetInfos_ = java.util.Collections.emptyList();
          bitField0_ = (bitField0_ & ~0x00000020);
        } else {
          envelopeUserGetInfosBuilder_.clear();
        }
        // The create-time bit in the builder is 0x40, not 0x20; see buildPartial.
        envelopeCreateTime_ = 0;
        bitField0_ = (bitField0_ & ~0x00000040);
        return this;
      }

      public Descriptors.Descriptor
          getDescriptorForType() {
        return AoelailiaoCommon.internal_static_Aoelailiao_Common_EnvelopeDetailInfo_descriptor;
      }

      public EnvelopeDetailInfo getDefaultInstanceForType() {
        return EnvelopeDetailInfo.getDefaultInstance();
      }

      public EnvelopeDetailInfo build() {
        EnvelopeDetailInfo result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      public EnvelopeDetailInfo buildPartial() {
        EnvelopeDetailInfo result = new EnvelopeDetailInfo(this);
        int from_bitField0_ = bitField0_;
        int to_bitField0_ = 0;
        if (((from_bitField0_ & 0x00000001) != 0)) {
          // In builder mode, the nested builder is built at this point, so later edits to it do
          // not reach this result.
          if (envelopeInfoBuilder_ == null) {
            result.envelopeInfo_ = envelopeInfo_;
          } else {
            // This snapshot is taken only when bit 0x01 is set. An unset field leaves
            // result.envelopeInfo_ null, and the getter turns that into the default instance.
            result.envelopeInfo_ = envelopeInfoBuilder_.build();
          }
          to_bitField0_ |= 0x00000001;
        }
        if (((from_bitField0_ & 0x00000002) != 0)) {
          result.envelopeType_ = envelopeType_;
          to_bitField0_ |= 0x00000002;
        }
        if (((from_bitField0_ & 0x00000004) != 0)) {
          result.envelopeTotalAmount_ = envelopeTotalAmount_;
          to_bitField0_ |= 0x00000004;
        }
        if (((from_bitField0_ & 0x00000008) != 0)) {
          result.envelopeReceiver_ = envelopeReceiver_;
          to_bitField0_ |= 0x00000008;
        }
        if (((from_bitField0_ & 0x00000010) != 0)) {
          result.envelopeState_ = envelopeState_;
          to_bitField0_ |= 0x00000010;
        }
        // In plain-list mode the builder's list is wrapped read-only and handed to the result.
        // Clearing bit 0x20 then marks it as no longer owned, so the next change through
        // ensureEnvelopeUserGetInfosIsMutable() copies it first instead of altering the built
        // message.
        if (envelopeUserGetInfosBuilder_ == null) {
          if (((bitField0_ & 0x00000020) != 0)) {
            envelopeUserGetInfos_ = java.util.Collections.unmodifiableList(envelopeUserGetInfos_);
            bitField0_ = (bitField0_ & ~0x00000020);
          }
          // The list is assigned in every plain-mode path; the builder-based constructor leaves
          // the field null, and the count and write loops would fail on null.
          result.envelopeUserGetInfos_ = envelopeUserGetInfos_;
        } else {
          result.envelopeUserGetInfos_ = envelopeUserGetInfosBuilder_.build();
        }
        // The builder tracks envelope_create_time with bit 0x40, but the built message tracks it
        // with bit 0x20. In the builder, 0x20 marks the user-get-infos list as privately owned and
        // mutable. The message needs no such ownership bit, so its has-bit for create time sits at
        // 0x20, which is the bit the message's hasEnvelopeCreateTime() tests.
        if (((from_bitField0_ & 0x00000040) != 0)) {
          result.envelopeCreateTime_ = envelopeCreateTime_;
          // Builder bit 0x40 becomes message bit 0x20 here. Copying the bit unchanged would make
          // the message report create time as absent, and make writeTo skip it.
          to_bitField0_ |= 0x00000020;
        }
        result.bitField0_ = to_bitField0_;
        onBuilt();
        return result;
      }

      public Builder clone() {
        return super.clone();
      }
      public Builder setField(
          Descriptors.FieldDescriptor field,
          Object value) {
        return super.setField(field, value);
      }
      public Builder clearField(
          Descriptors.FieldDescriptor field) {
        return super.clearField(field);
      }
      public Builder clearOneof(
          Descriptors.OneofDescriptor oneof) {
        return super.clearOneof(oneof);
      }
      public Builder setRepeatedField(
          Descriptors.FieldDescriptor field,
          int index, Object value) {
        return super.setRepeatedField(field, index, value);
      }
      public Builder addRepeatedField(
          Descriptors.FieldDescriptor field,
          Object value) {
        return super.addRepeatedField(field, value);
      }
      public Builder mergeFrom(Message other) {
        if (other instanceof EnvelopeDetailInfo) {
          return mergeFrom((EnvelopeDetailInfo)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }

      /**
       * The nested envelope_info is merged field by field, not replaced. Scalars overwrite, and
       * list elements are appended.
       */
      public Builder mergeFrom(EnvelopeDetailInfo other) {
        if (other == EnvelopeDetailInfo.getDefaultInstance()) return this;
        if (other.hasEnvelopeInfo()) {
          mergeEnvelopeInfo(other.getEnvelopeInfo());
        }
        if (other.hasEnvelopeType()) {
          setEnvelopeType(other.getEnvelopeType());
        }
        if (other.hasEnvelopeTotalAmount()) {
          setEnvelopeTotalAmount(other.getEnvelopeTotalAmount());
        }
        if (other.hasEnvelopeReceiver()) {
          setEnvelopeReceiver(other.getEnvelopeReceiver());
        }
        if (other.hasEnvelopeState()) {
          setEnvelopeState(other.getEnvelopeState());
        }
        if (envelopeUserGetInfosBuilder_ == null) {
          // If this builder's list is empty, it adopts other's list by reference instead of
          // copying. Message lists here are empty or wrapped with Collections.unmodifiableList.
          // Clearing bit 0x20 marks the adopted list as not owned, so any later change copies it
          // first.
          if (!other.envelopeUserGetInfos_.isEmpty()) {
            if (envelopeUserGetInfos_.isEmpty()) {
              envelopeUserGetInfos_ = other.envelopeUserGetInfos_;
              bitField0_ = (bitField0_ & ~0x00000020);
            } else {
              // A non-empty list is appended to after making it privately mutable, so the existing
              // elements come first and other's elements follow in their order.
              ensureEnvelopeUserGetInfosIsMutable();
              envelopeUserGetInfos_.addAll(other.envelopeUserGetInfos_);
            }
            onChanged();
          }
        } else {
          if (!other.envelopeUserGetInfos_.isEmpty()) {
            // An empty field builder is discarded and the plain list adopted, as in the branch
            // above. It is recreated only when the library flag demands field builders at all
            // times.
            if (envelopeUserGetInfosBuilder_.isEmpty()) {
              envelopeUserGetInfosBuilder_.dispose();
              envelopeUserGetInfosBuilder_ = null;
              envelopeUserGetInfos_ = other.envelopeUserGetInfos_;
              bitField0_ = (bitField0_ & ~0x00000020);
              envelopeUserGetInfosBuilder_ = 
                GeneratedMessageV3.alwaysUseFieldBuilders ?
                   getEnvelopeUserGetInfosFieldBuilder() : null;
            } else {
              // With live element builders present, other's messages are appended behind them.
              envelopeUserGetInfosBuilder_.addAllMessages(other.envelopeUserGetInfos_);
            }
          }
        }
        if (other.hasEnvelopeCreateTime()) {
          setEnvelopeCreateTime(other.getEnvelopeCreateTime());
        }
        this.mergeUnknownFields(other.unknownFields);
        onChanged();
        return this;
      }

      public final boolean isInitialized() {
        return true;
      }

      public Builder mergeFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        EnvelopeDetailInfo parsedMessage = null;
        try {
          parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          parsedMessage = (EnvelopeDetailInfo) e.getUnfinishedMessage();
          throw e.unwrapIOException();
        } finally {
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }
      private int bitField0_;

      /**
       * In plain mode, null means unset. Once envelopeInfoBuilder_ exists this field stays null.
       */
      private EnvelopeInfo envelopeInfo_ = null;
      private SingleFieldBuilderV3<
          EnvelopeInfo, EnvelopeInfo.Builder, EnvelopeInfoOrBuilder> envelopeInfoBuilder_;
      /**
       * <code>optional .Aoelailiao.Common.EnvelopeInfo envelope_info = 1;</code>
       */
      public boolean hasEnvelopeInfo() {
        return ((bitField0_ & 0x00000001) != 0);
      }
      /**
       * <code>optional .Aoelailiao.Common.EnvelopeInfo envelope_info = 1;</code>
       */
      public EnvelopeInfo getEnvelopeInfo() {
        if (envelopeInfoBuilder_ == null) {
          return envelopeInfo_ == null ? EnvelopeInfo.getDefaultInstance() : envelopeInfo_;
        } else {
          return envelopeInfoBuilder_.getMessage();
        }
      }
      /**
       * <code>optional .Aoelailiao.Common.EnvelopeInfo envelope_info = 1;</code>
       */
      public Builder setEnvelopeInfo(EnvelopeInfo value) {
        // In plain mode a null value is rejected here. In builder mode the value goes to the field
        // builder.
        if (envelopeInfoBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          envelopeInfo_ = value;
          onChanged();
        } else {
          envelopeInfoBuilder_.setMessage(value);
        }
        bitField0_ |= 0x00000001;
        return this;
      }
      /**
       * <code>optional .Aoelailiao.Common.EnvelopeInfo envelope_info = 1;</code>
       */
      public Builder setEnvelopeInfo(
          EnvelopeInfo.Builder builderForValue) {
        // The given builder is built at once, so later changes to it do not reach this field.
        if (envelopeInfoBuilder_ == null) {
          envelopeInfo_ = builderForValue.build();
          onChanged();
        } else {
          envelopeInfoBuilder_.setMessage(builderForValue.build());
        }
        bitField0_ |= 0x00000001;
        return this;
      }
      /**
       * <code>optional .Aoelailiao.Common.EnvelopeInfo envelope_info = 1;</code>
       */
      public Builder mergeEnvelopeInfo(EnvelopeInfo value) {
        if (envelopeInfoBuilder_ == null) {
          // Existing content is merged with value only when a real, non-default value is present.
          // Otherwise value replaces it outright, which saves a copy.
          if (((bitField0_ & 0x00000001) != 0) &&
              envelopeInfo_ != null &&
              envelopeInfo_ != EnvelopeInfo.getDefaultInstance()) {
            envelopeInfo_ =
              EnvelopeInfo.newBuilder(envelopeInfo_).mergeFrom(value).buildPartial();
          } else {
            envelopeInfo_ = value;
          }
          onChanged();
        } else {
          // In builder mode the field builder merges value into its current content.
          envelopeInfoBuilder_.mergeFrom(value);
        }
        bitField0_ |= 0x00000001;
        return this;
      }
      /**
       * <code>optional .Aoelailiao.Common.EnvelopeInfo envelope_info = 1;</code>
       */
      public Builder clearEnvelopeInfo() {
        // Both modes end with the bit clear. The getter then returns the default instance.
        if (envelopeInfoBuilder_ == null) {
          envelopeInfo_ = null;
          onChanged();
        } else {
          envelopeInfoBuilder_.clear();
        }
        bitField0_ = (bitField0_ & ~0x00000001);
        return this;
      }
      /**
       * <code>optional .Aoelailiao.Common.EnvelopeInfo envelope_info = 1;</code>
       */
      public EnvelopeInfo.Builder getEnvelopeInfoBuilder() {
        // Asking for the nested builder marks the field as set even if nothing is edited
        // afterwards, and switches this field to builder mode for good.
        bitField0_ |= 0x00000001;
        onChanged();
        return getEnvelopeInfoFieldBuilder().getBuilder();
      }
      /**
       * <code>optional .Aoelailiao.Common.EnvelopeInfo envelope_info = 1;</code>
       */
      public EnvelopeInfoOrBuilder getEnvelopeInfoOrBuilder() {
        // Returns a read-only view without building a message, which is cheaper than
        // getEnvelopeInfo() in builder mode.
        if (envelopeInfoBuilder_ != null) {
          return envelopeInfoBuilder_.getMessageOrBuilder();
        } else {
          return envelopeInfo_ == null ?
              EnvelopeInfo.getDefaultInstance() : envelopeInfo_;
        }
      }
      /**
       * <code>optional .Aoelailiao.Common.EnvelopeInfo envelope_info = 1;</code>
       */
      private SingleFieldBuilderV3<
          EnvelopeInfo, EnvelopeInfo.Builder, EnvelopeInfoOrBuilder> 
          getEnvelopeInfoFieldBuilder() {
        if (envelopeInfoBuilder_ == null) {
          // The field builder is seeded with the current value, or with the default instance if
          // none is held. The plain field is then nulled so the two can never disagree.
          envelopeInfoBuilder_ = new SingleFieldBuilderV3<
              EnvelopeInfo, EnvelopeInfo.Builder, EnvelopeInfoOrBuilder>(
                  getEnvelopeInfo(),
                  getParentForChildren(),
                  isClean());
          // From here on, getEnvelopeInfo(), buildPartial() and the setters all go through
          // envelopeInfoBuilder_.
          envelopeInfo_ = null;
        }
        return envelopeInfoBuilder_;
      }

      private int envelopeType_ ;
      /**
       * <code>optional uint32 envelope_type = 2;</code>
       */
      public boolean hasEnvelopeType() {
        return ((bitField0_ & 0x00000002) != 0);
      }
      /**
       * <code>optional uint32 envelope_type = 2;</code>
       */
      public int getEnvelopeType() {
        return envelopeType_;
      }
      /**
       * <code>optional uint32 envelope_type = 2;</code>
       */
      public Builder setEnvelopeType(int value) {
        bitField0_ |= 0x00000002;
        envelopeType_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>optional uint32 envelope_type = 2;</code>
       */
      public Builder clearEnvelopeType() {
        bitField0_ = (bitField0_ & ~0x00000002);
        envelopeType_ = 0;
        onChanged();
        return this;
      }

      private int envelopeTotalAmount_ ;
      /**
       * <pre>
       *红包总金额
       * </pre>
       *
       * <code>optional uint32 envelope_total_amount = 3;</code>
       */
      public boolean hasEnvelopeTotalAmount() {
        return ((bitField0_ & 0x00000004) != 0);
      }
      /**
       * <pre>
       *红包总金额
       * </pre>
       *
       * <code>optional uint32 envelope_total_amount = 3;</code>
       */
      public int getEnvelopeTotalAmount() {
        return envelopeTotalAmount_;
      }
      /**
       * <pre>
       *红包总金额
       * </pre>
       *
       * <code>optional uint32 envelope_total_amount = 3;</code>
       */
      public Builder setEnvelopeTotalAmount(int value) {
        bitField0_ |= 0x00000004;
        envelopeTotalAmount_ = value;
        onChanged();
        return this;
      }
      /**
       * <pre>
       *红包总金额
       * </pre>
       *
       * <code>optional uint32 envelope_total_amount = 3;</code>
       */
      public Builder clearEnvelopeTotalAmount() {
        bitField0_ = (bitField0_ & ~0x00000004);
        envelopeTotalAmount_ = 0;
        onChanged();
        return this;
      }

      private int envelopeReceiver_ ;
      /**
       * <pre>
       *红包指定领取者
       * </pre>
       *
       * <code>optional uint32 envelope_receiver = 4;</code>
       */
      public boolean hasEnvelopeReceiver() {
        return ((bitField0_ & 0x00000008) != 0);
      }
      /**
       * <pre>
       *红包指定领取者
       * </pre>
       *
       * <code>optional uint32 envelope_receiver = 4;</code>
       */
      public int getEnvelopeReceiver() {
        return envelopeReceiver_;
      }
      /**
       * <pre>
       *红包指定领取者
       * </pre>
       *
       * <code>optional uint32 envelope_receiver = 4;</code>
       */
      public Builder setEnvelopeReceiver(int value) {
        bitField0_ |= 0x00000008;
        envelopeReceiver_ = value;
        onChanged();
        return this;
      }
      /**
       * <pre>
       *红包指定领取者
       * </pre>
       *
       * <code>optional uint32 envelope_receiver = 4;</code>
       */
      public Builder clearEnvelopeReceiver() {
        bitField0_ = (bitField0_ & ~0x00000008);
        envelopeReceiver_ = 0;
        onChanged();
        return this;
      }

      private int envelopeState_ ;
      /**
       * <pre>
       *红包状态
       * </pre>
       *
       * <code>optional uint32 envelope_state = 5;</code>
       */
      public boolean hasEnvelopeState() {
        return ((bitField0_ & 0x00000010) != 0);
      }
      /**
       * <pre>
       *红包状态
       * </pre>
       *
       * <code>optional uint32 envelope_state = 5;</code>
       */
      public int getEnvelopeState() {
        return envelopeState_;
      }
      /**
       * <pre>
       *红包状态
       * </pre>
       *
       * <code>optional uint32 envelope_state = 5;</code>
       */
      public Builder setEnvelopeState(int value) {
        bitField0_ |= 0x00000010;
        envelopeState_ = value;
        onChanged();
        return this;
      }
      /**
       * <pre>
       *红包状态
       * </pre>
       *
       * <code>optional uint32 envelope_state = 5;</code>
       */
      public Builder clearEnvelopeState() {
        bitField0_ = (bitField0_ & ~0x00000010);
        envelopeState_ = 0;
        onChanged();
        return this;
      }

      private List<EnvelopeUserGetInfo> envelopeUserGetInfos_ =
        java.util.Collections.emptyList();
      /**
       * This is copy-on-write: a shared or read-only list is copied into a new ArrayList before
       * the first change, and bit 0x20 records that the copy now belongs to this builder.
       */
      private void ensureEnvelopeUserGetInfosIsMutable() {
        if (!((bitField0_ & 0x00000020) != 0)) {
          envelopeUserGetInfos_ = new java.util.ArrayList<EnvelopeUserGetInfo>(envelopeUserGetInfos_);
          bitField0_ |= 0x00000020;
         }
      }

      private RepeatedFieldBuilderV3<
          EnvelopeUserGetInfo, EnvelopeUserGetInfo.Builder, EnvelopeUserGetInfoOrBuilder> envelopeUserGetInfosBuilder_;

      /**
       * <code>repeated .Aoelailiao.Common.EnvelopeUserGetInfo envelope_user_get_infos = 6;</code>
       */
      public List<EnvelopeUserGetInfo> getEnvelopeUserGetInfosList() {
        // The wrapper keeps callers from changing the list without onChanged() and without the
        // copy-on-write step.
        if (envelopeUserGetInfosBuilder_ == null) {
          return java.util.Collections.unmodifiableList(envelopeUserGetInfos_);
        } else {
          return envelopeUserGetInfosBuilder_.getMessageList();
        }
      }
      /**
       * <code>repeated .Aoelailiao.Common.EnvelopeUserGetInfo envelope_user_get_infos = 6;</code>
       */
      public int getEnvelopeUserGetInfosCount() {
        if (envelopeUserGetInfosBuilder_ == null) {
          return envelopeUserGetInfos_.size();
        } else {
          return envelopeUserGetInfosBuilder_.getCount();
        }
      }
      /**
       * <code>repeated .Aoelailiao.Common.EnvelopeUserGetInfo envelope_user_get_infos = 6;</code>
       */
      public EnvelopeUserGetInfo getEnvelopeUserGetInfos(int index) {
        if (envelopeUserGetInfosBuilder_ == null) {
          return envelopeUserGetInfos_.get(index);
        } else {
          return envelopeUserGetInfosBuilder_.getMessage(index);
        }
      }
      /**
       * <code>repeated .Aoelailiao.Common.EnvelopeUserGetInfo envelope_user_get_infos = 6;</code>
       */
      public Builder setEnvelopeUserGetInfos(
          int index, EnvelopeUserGetInfo value) {
        // In plain mode a null element is rejected and a shared list is copied before set(). An
        // index outside the list throws.
        if (envelopeUserGetInfosBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          ensureEnvelopeUserGetInfosIsMutable();
          envelopeUserGetInfos_.set(index, value);
          onChanged();
        } else {
          envelopeUserGetInfosBuilder_.setMessage(index, value);
        }
        return this;
      }
      /**
       * <code>repeated .Aoelailiao.Common.EnvelopeUserGetInfo envelope_user_get_infos = 6;</code>
       */
      public Builder setEnvelopeUserGetInfos(
          int index, EnvelopeUserGetInfo.Builder builderForValue) {
        if (envelopeUserGetInfosBuilder_ == null) {
          ensureEnvelopeUserGetInfosIsMutable();
          envelopeUserGetInfos_.set(index, builderForValue.build());
          onChanged();
        } else {
          envelopeUserGetInfosBuilder_.setMessage(index, builderForValue.build());
        }
        return this;
      }
      /**
       * <code>repeated .Aoelailiao.Common.EnvelopeUserGetInfo envelope_user_get_infos = 6;</code>
       */
      public Builder addEnvelopeUserGetInfos(EnvelopeUserGetInfo value) {
        // Appends to the end. A shared or read-only list is copied first.
        if (envelopeUserGetInfosBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          ensureEnvelopeUserGetInfosIsMutable();
          envelopeUserGetInfos_.add(value);
          onChanged();
        } else {
          envelopeUserGetInfosBuilder_.addMessage(value);
        }
        return this;
      }
      /**
       * <code>repeated .Aoelailiao.Common.EnvelopeUserGetInfo envelope_user_get_infos = 6;</code>
       */
      public Builder addEnvelopeUserGetInfos(
          int index, EnvelopeUserGetInfo value) {
        // Inserts at index and shifts later elements up. An index outside 0 to count throws.
        if (envelopeUserGetInfosBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          ensureEnvelopeUserGetInfosIsMutable();
          envelopeUserGetInfos_.add(index, value);
          onChanged();
        } else {
          envelopeUserGetInfosBuilder_.addMessage(index, value);
        }
        return this;
      }
      /**
       * <code>repeated .Aoelailiao.Common.EnvelopeUserGetInfo envelope_user_get_infos = 6;</code>
       */
      public Builder addEnvelopeUserGetInfos(
          EnvelopeUserGetInfo.Builder builderForValue) {
        if (envelopeUserGetInfosBuilder_ == null) {
          ensureEnvelopeUserGetInfosIsMutable();
          envelopeUserGetInfos_.add(builderForValue.build());
          onChanged();
        } else {
          envelopeUserGetInfosBuilder_.addMessage(builderForValue.build());
        }
        return this;
      }
      /**
       * <code>repeated .Aoelailiao.Common.EnvelopeUserGetInfo envelope_user_get_infos = 6;</code>
       */
      public Builder addEnvelopeUserGetInfos(
          int index, EnvelopeUserGetInfo.Builder builderForValue) {
        if (envelopeUserGetInfosBuilder_ == null) {
          ensureEnvelopeUserGetInfosIsMutable();
          envelopeUserGetInfos_.add(index, builderForValue.build());
          onChanged();
        } else {
          envelopeUserGetInfosBuilder_.addMessage(index, builderForValue.build());
        }
        return this;
      }
      /**
       * <code>repeated .Aoelailiao.Common.EnvelopeUserGetInfo envelope_user_get_infos = 6;</code>
       */
      public Builder addAllEnvelopeUserGetInfos(
          Iterable<? extends EnvelopeUserGetInfo> values) {
        // Elements are appended in iteration order after the list is made privately mutable.
        if (envelopeUserGetInfosBuilder_ == null) {
          ensureEnvelopeUserGetInfosIsMutable();
          com.google.protobuf.AbstractMessageLite.Builder.addAll(
              values, envelopeUserGetInfos_);
          onChanged();
        } else {
          envelopeUserGetInfosBuilder_.addAllMessages(values);
        }
        return this;
      }
      /**
       * <code>repeated .Aoelailiao.Common.EnvelopeUserGetInfo envelope_user_get_infos = 6;</code>
       */
      public Builder clearEnvelopeUserGetInfos() {
        if (envelopeUserGetInfosBuilder_ == null) {
          // The builder goes back to the shared empty list with the ownership bit cleared, so the
          // next add allocates a fresh list.
          envelopeUserGetInfos_ = java.util.Collections.emptyList();
          bitField0_ = (bitField0_ & ~0x00000020);
          onChanged();
        } else {
          envelopeUserGetInfosBuilder_.clear();
        }
        return this;
      }
      /**
       * <code>repeated .Aoelailiao.Common.EnvelopeUserGetInfo envelope_user_get_infos = 6;</code>
       */
      public Builder removeEnvelopeUserGetInfos(int index) {
        // Removing shifts later elements down. A shared list is copied first.
        if (envelopeUserGetInfosBuilder_ == null) {
          ensureEnvelopeUserGetInfosIsMutable();
          envelopeUserGetInfos_.remove(index);
          onChanged();
        } else {
          envelopeUserGetInfosBuilder_.remove(index);
        }
        return this;
      }
      /**
       * <code>repeated .Aoelailiao.Common.EnvelopeUserGetInfo envelope_user_get_infos = 6;</code>
       */
      public EnvelopeUserGetInfo.Builder getEnvelopeUserGetInfosBuilder(
          int index) {
        // Switches the list to builder mode for good. Edits to the returned builder show up in
        // this builder.
        return getEnvelopeUserGetInfosFieldBuilder().getBuilder(index);
      }
      /**
       * <code>repeated .Aoelailiao.Common.EnvelopeUserGetInfo envelope_user_get_infos = 6;</code>
       */
      public EnvelopeUserGetInfoOrBuilder getEnvelopeUserGetInfosOrBuilder(
          int index) {
        if (envelopeUserGetInfosBuilder_ == null) {
          return envelopeUserGetInfos_.get(index);  } else {
          return envelopeUserGetInfosBuilder_.getMessageOrBuilder(index);
        }
      }
      /**
       * <code>repeated .Aoelailiao.Common.EnvelopeUserGetInfo envelope_user_get_infos = 6;</code>
       */
      public List<? extends EnvelopeUserGetInfoOrBuilder>
           getEnvelopeUserGetInfosOrBuilderList() {
        if (envelopeUserGetInfosBuilder_ != null) {
          return envelopeUserGetInfosBuilder_.getMessageOrBuilderList();
        } else {
          return java.util.Collections.unmodifiableList(envelopeUserGetInfos_);
        }
      }
      /**
       * <code>repeated .Aoelailiao.Common.EnvelopeUserGetInfo envelope_user_get_infos = 6;</code>
       */
      public EnvelopeUserGetInfo.Builder addEnvelopeUserGetInfosBuilder() {
        // Appends a default-valued element and returns its builder, so the element can be filled
        // in place.
        return getEnvelopeUserGetInfosFieldBuilder().addBuilder(
            EnvelopeUserGetInfo.getDefaultInstance());
      }
      /**
       * <code>repeated .Aoelailiao.Common.EnvelopeUserGetInfo envelope_user_get_infos = 6;</code>
       */
      public EnvelopeUserGetInfo.Builder addEnvelopeUserGetInfosBuilder(
          int index) {
        return getEnvelopeUserGetInfosFieldBuilder().addBuilder(
            index, EnvelopeUserGetInfo.getDefaultInstance());
      }
      /**
       * <code>repeated .Aoelailiao.Common.EnvelopeUserGetInfo envelope_user_get_infos = 6;</code>
       */
      public List<EnvelopeUserGetInfo.Builder>
           getEnvelopeUserGetInfosBuilderList() {
        // Switches to builder mode and returns one builder per element, in list order.
        return getEnvelopeUserGetInfosFieldBuilder().getBuilderList();
      }
      private RepeatedFieldBuilderV3<
          EnvelopeUserGetInfo, EnvelopeUserGetInfo.Builder, EnvelopeUserGetInfoOrBuilder> 
          getEnvelopeUserGetInfosFieldBuilder() {
        if (envelopeUserGetInfosBuilder_ == null) {
          // The field builder takes over the current list together with the ownership bit, so it
          // knows whether it must copy before changing the list. The plain field is nulled because
          // from now on the field builder is the only source of the values.
          envelopeUserGetInfosBuilder_ = new RepeatedFieldBuilderV3<
              EnvelopeUserGetInfo, EnvelopeUserGetInfo.Builder, EnvelopeUserGetInfoOrBuilder>(
                  envelopeUserGetInfos_,
                  ((bitField0_ & 0x00000020) != 0),
                  getParentForChildren(),
                  isClean());
          // Every accessor tests envelopeUserGetInfosBuilder_ before touching this field, so
          // leaving it null is consistent.
          envelopeUserGetInfos_ = null;
        }
        return envelopeUserGetInfosBuilder_;
      }

      private int envelopeCreateTime_ ;
      /**
       * <code>optional uint32 envelope_create_time = 7;</code>
       */
      public boolean hasEnvelopeCreateTime() {
        return ((bitField0_ & 0x00000040) != 0);
      }
      /**
       * <code>optional uint32 envelope_create_time = 7;</code>
       */
      public int getEnvelopeCreateTime() {
        return envelopeCreateTime_;
      }
      /**
       * <code>optional uint32 envelope_create_time = 7;</code>
       */
      public Builder setEnvelopeCreateTime(int value) {
        // The builder's create-time bit is 0x40 because 0x20 is taken by the list ownership flag.
        bitField0_ |= 0x00000040;
        envelopeCreateTime_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>optional uint32 envelope_create_time = 7;</code>
       */
      public Builder clearEnvelopeCreateTime() {
        // Clears only bit 0x40. The list's ownership bit 0x20 is left alone.
        bitField0_ = (bitField0_ & ~0x00000040);
        envelopeCreateTime_ = 0;
        onChanged();
        return this;
      }
      public final Builder setUnknownFields(
          final UnknownFieldSet unknownFields) {
        return super.setUnknownFields(unknownFields);
      }

      public final Builder mergeUnknownFields(
          final UnknownFieldSet unknownFields) {
        return super.mergeUnknownFields(unknownFields);
      }

    }

    private static final EnvelopeDetailInfo DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new EnvelopeDetailInfo();
    }

    public static EnvelopeDetailInfo getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    @Deprecated public static final Parser<EnvelopeDetailInfo>
        PARSER = new AbstractParser<EnvelopeDetailInfo>() {
      public EnvelopeDetailInfo parsePartialFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        return new EnvelopeDetailInfo(input, extensionRegistry);
      }
    };

    public static Parser<EnvelopeDetailInfo> parser() {
      return PARSER;
    }

    @Override
    public Parser<EnvelopeDetailInfo> getParserForType() {
      return PARSER;
    }

    public EnvelopeDetailInfo getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
    }

  }

  /**
   * Set once in the static block below, in message order; the per-type getDescriptor() methods
   * read them.
   */
  private static final Descriptors.Descriptor
    internal_static_Aoelailiao_Common_EnvelopeUserInfo_descriptor;
  private static final 
    GeneratedMessageV3.FieldAccessorTable
      internal_static_Aoelailiao_Common_EnvelopeUserInfo_fieldAccessorTable;
  private static final Descriptors.Descriptor
    internal_static_Aoelailiao_Common_EnvelopeRecordInfo_descriptor;
  private static final 
    GeneratedMessageV3.FieldAccessorTable
      internal_static_Aoelailiao_Common_EnvelopeRecordInfo_fieldAccessorTable;
  private static final Descriptors.Descriptor
    internal_static_Aoelailiao_Common_EnvelopeUserGetInfo_descriptor;
  private static final 
    GeneratedMessageV3.FieldAccessorTable
      internal_static_Aoelailiao_Common_EnvelopeUserGetInfo_fieldAccessorTable;
  private static final Descriptors.Descriptor
    internal_static_Aoelailiao_Common_EnvelopeInfo_descriptor;
  private static final 
    GeneratedMessageV3.FieldAccessorTable
      internal_static_Aoelailiao_Common_EnvelopeInfo_fieldAccessorTable;
  private static final Descriptors.Descriptor
    internal_static_Aoelailiao_Common_EnvelopeDetailInfo_descriptor;
  private static final 
    GeneratedMessageV3.FieldAccessorTable
      internal_static_Aoelailiao_Common_EnvelopeDetailInfo_fieldAccessorTable;

  /**
   * The file descriptor, set by the assigner while the static block runs. Reading any message
   * descriptor first forces this class to be initialized.
   */
  public static Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  /**
   * Not final, because the assigner callback sets it rather than a direct assignment.
   */
  private static  Descriptors.FileDescriptor
      descriptor;
  static {
    // Serialized descriptor of the whole file. Field names, numbers and types in it must agree
    // with the classes above, or reflection and parsing disagree. Change both together or neither.
    String[] descriptorData = {
      "\n\027Aoelailiao.Common.proto\022\021Aoelailiao.Co" +
      "mmon\"?\n\020EnvelopeUserInfo\022\013\n\003uid\030\001 \001(\t\022\020\n" +
      "\010nickname\030\002 \001(\t\022\014\n\004icon\030\003 \001(\t\"\325\001\n\022Envel" +
      "opeRecordInfo\022\023\n\013envelope_id\030\001 \001(\r\022\032\n\022en" +
      "velope_owner_uid\030\002 \001(\r\022\033\n\023envelope_is_s" +
      "pecify\030\003 \001(\r\022\014\n\004time\030\004 \001(\r\022\016\n\006amount\030\005 " +
      "\001(\r\022\034\n\024envelope_total_count\030\006 \001(\r\022\035\n\025env" +
      "elope_getted_count\030\007 \001(\r\022\026\n\016envelope_sta" +
      "te\030\010 \001(\r\"D\n\023EnvelopeUserGetInfo\022\017\n\007user" +
      "_id\030\001 \001(\r\022\016\n\006amount\030\002 \001(\r\022\014\n\004time\030\003 \001(\r\"" +
      "V\n\014EnvelopeInfo\022\023\n\013envelope_id\030\001 \001(\r\022\032\n" +
      "\022envelope_owner_uid\030\002 \001(\r\022\025\n\renvelope_de" +
      "sc\030\003 \001(\t\"\234\002\n\022EnvelopeDetailInfo\0226\n\renve" +
      "lope_info\030\001 \001(\0132\037.Aoelailiao.Common.Enve" +
      "lopeInfo\022\025\n\renvelope_type\030\002 \001(\r\022\035\n\025enve" +
      "lope_total_amount\030\003 \001(\r\022\031\n\021envelope_rece" +
      "iver\030\004 \001(\r\022\026\n\016envelope_state\030\005 \001(\r\022G\n\027en" +
      "velope_user_get_infos\030\006 \003(\0132&.Aoelailiao" +
      ".Common.EnvelopeUserGetInfo\022\034\n\024envelope_" +
      "create_time\030\007 \001(\rB\"\n com.telvivio.aoelail" +
      "iao.protobuf"
    };
    // The assigner stores the built root descriptor. It returns null because this file has no
    // extensions to register.
    Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
        new Descriptors.FileDescriptor.    InternalDescriptorAssigner() {
          public ExtensionRegistry assignDescriptors(
              Descriptors.FileDescriptor root) {
            descriptor = root;
            return null;
          }
        };
    // The empty array means this file depends on no other descriptor files.
    Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new Descriptors.FileDescriptor[] {
        }, assigner);
    // Indices 0 to 4 follow the order of the message types in the descriptor data. Reordering
    // either one mismatches classes and descriptors.
    internal_static_Aoelailiao_Common_EnvelopeUserInfo_descriptor =
      getDescriptor().getMessageTypes().get(0);
    // These names are the camel-case field names in field order. The library builds accessor
    // method names from them, such as getUid and hasUid, so a rename must change both places.
    internal_static_Aoelailiao_Common_EnvelopeUserInfo_fieldAccessorTable = new
      GeneratedMessageV3.FieldAccessorTable(
        internal_static_Aoelailiao_Common_EnvelopeUserInfo_descriptor,
        new String[] { "Uid", "Nickname", "Icon", });
    internal_static_Aoelailiao_Common_EnvelopeRecordInfo_descriptor =
      getDescriptor().getMessageTypes().get(1);
    // One name per field of EnvelopeRecordInfo, in field-number order.
    internal_static_Aoelailiao_Common_EnvelopeRecordInfo_fieldAccessorTable = new
      GeneratedMessageV3.FieldAccessorTable(
        internal_static_Aoelailiao_Common_EnvelopeRecordInfo_descriptor,
        new String[] { "EnvelopeId", "EnvelopeOwnerUid", "EnvelopeIsSpecify", "Time", "Amount", "EnvelopeTotalCount", "EnvelopeGettedCount", "EnvelopeState", });
    internal_static_Aoelailiao_Common_EnvelopeUserGetInfo_descriptor =
      getDescriptor().getMessageTypes().get(2);
    internal_static_Aoelailiao_Common_EnvelopeUserGetInfo_fieldAccessorTable = new
      GeneratedMessageV3.FieldAccessorTable(
        internal_static_Aoelailiao_Common_EnvelopeUserGetInfo_descriptor,
        new String[] { "UserId", "Amount", "Time", });
    internal_static_Aoelailiao_Common_EnvelopeInfo_descriptor =
      getDescriptor().getMessageTypes().get(3);
    internal_static_Aoelailiao_Common_EnvelopeInfo_fieldAccessorTable = new
      GeneratedMessageV3.FieldAccessorTable(
        internal_static_Aoelailiao_Common_EnvelopeInfo_descriptor,
        new String[] { "EnvelopeId", "EnvelopeOwnerUid", "EnvelopeDesc", });
    internal_static_Aoelailiao_Common_EnvelopeDetailInfo_descriptor =
      getDescriptor().getMessageTypes().get(4);
    // The repeated field is listed too; the library reaches it through its list accessors.
    internal_static_Aoelailiao_Common_EnvelopeDetailInfo_fieldAccessorTable = new
      GeneratedMessageV3.FieldAccessorTable(
        internal_static_Aoelailiao_Common_EnvelopeDetailInfo_descriptor,
        new String[] { "EnvelopeInfo", "EnvelopeType", "EnvelopeTotalAmount", "EnvelopeReceiver", "EnvelopeState", "EnvelopeUserGetInfos", "EnvelopeCreateTime", });
  }

}
