// Stand-in for Play Billing 7 (com.android.billingclient:billing), which no registry serves.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public final class BillingFlowParams {
    final String obfuscatedAccountId;
    final List<ProductDetailsParams> productDetailsParamsList;

    private BillingFlowParams(String obfuscatedAccountId, List<ProductDetailsParams> productDetailsParamsList) {
        this.obfuscatedAccountId = obfuscatedAccountId;
        this.productDetailsParamsList = productDetailsParamsList;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private String obfuscatedAccountId;
        private final List<ProductDetailsParams> productDetailsParamsList = new ArrayList<>();

        public Builder setObfuscatedAccountId(String obfuscatedAccountId) {
            this.obfuscatedAccountId = obfuscatedAccountId;
            return this;
        }

        /**
         * The profile id is dropped, whereas Play Billing passes it with the flow.
         */
        public Builder setObfuscatedProfileId(String obfuscatedProfileId) {
            return this;
        }

        public Builder setProductDetailsParamsList(List<ProductDetailsParams> list) {
            productDetailsParamsList.clear();
            productDetailsParamsList.addAll(list);
            return this;
        }

        /**
         * An empty product list passes here, whereas Play Billing's build() throws.
         */
        public BillingFlowParams build() {
            return new BillingFlowParams(obfuscatedAccountId, new ArrayList<>(productDetailsParamsList));
        }
    }

    public static final class ProductDetailsParams {
        final ProductDetails productDetails;

        private ProductDetailsParams(ProductDetails productDetails) {
            this.productDetails = productDetails;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder {
            private ProductDetails productDetails;

            public Builder setProductDetails(ProductDetails productDetails) {
                this.productDetails = productDetails;
                return this;
            }

            /**
             * The offer token is dropped, whereas Play Billing keeps it to pick the subscription
             * offer.
             */
            public Builder setOfferToken(String offerToken) {
                return this;
            }

            public ProductDetailsParams build() {
                return new ProductDetailsParams(productDetails);
            }
        }
    }
}
