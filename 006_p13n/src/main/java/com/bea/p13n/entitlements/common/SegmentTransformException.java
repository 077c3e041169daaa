package com.bea.p13n.entitlements.common;

import com.bea.p13n.exceptions.SystemException;

/**
 * This class represents a general catch-all exception in the transformation
 * of segments.
 *
 */
public class SegmentTransformException
       extends SystemException {
        /**
         * Creates a SegmentTransformException with null as its error detail message
         */
        public SegmentTransformException() {
        }

        /**
         * Creates a SegmentTransformException with the given detail message
         *
         * @param message string representation of the message that occurred
         */
        public SegmentTransformException(String message) {
            // This class adds no state; every constructor only hands its arguments to
            // SystemException.
            super(message);
        }

        /**
         * Creates a SegmentTransformException with the given detail message
         * and root cause.
         *
         * @param message string representation of the message that occurred
         * @param cause the root cause of this exception
         */
        public SegmentTransformException(String message,
                                  Throwable cause) {
            // Hands the cause to SystemException together with the message, so the underlying
            // error stays attached.
            super(message, cause);
        }

        /**
         * Creates a SegmentTransformException initialized with
         * <code> toString() </code> of cause as the detail message
         *
         * @param cause root cause of the exception condition
         */
        public SegmentTransformException(Throwable cause) {
            super(cause);
        }
    }
