/*
 * Holds at most one scan record for an address and hands it to the paired handler when dispatched.
 */
package com.talvario.sdk;

import java.util.List;

class PendingTagScan {
        final String address;
        final TagScanHandler handler;
        final List<byte[]> payloads;

        BtScanRecord scan;

        PendingTagScan(String address, TagScanHandler handler, List<byte[]> payloads) {
            this.address = address;
            this.handler = handler;
            this.payloads = payloads;
        }

        void setScan(BtScanRecord scan) {
            this.scan = scan;
        }

        /**
         * Clears the stored record after delivery, so a second call without a new setScan does
         * nothing.
         */
        void dispatch() {
            if (scan != null) {
                handler.handleTag(scan);
                scan = null;
            }
        }

        @Override
        public String toString() {
            return "[" + address + "," + handler + "]";
        }
    }
