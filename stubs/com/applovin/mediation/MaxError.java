// A stand-in for the AppLovin MAX SDK: called members only.
package com.applovin.mediation;

public interface MaxError {
    int getCode();

    String getMessage();
}
