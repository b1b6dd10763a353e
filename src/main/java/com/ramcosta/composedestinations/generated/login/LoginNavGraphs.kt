/*
 * Gathers the login module's two navigation graph objects under one object so callers can reach
 * each graph by property.
 */
package com.ramcosta.composedestinations.generated.login

import com.ramcosta.composedestinations.generated.login.navgraphs.AccountGraph
import com.ramcosta.composedestinations.generated.login.navgraphs.LoginSignUpGraph

public object LoginNavGraphs {
    public val loginSignUp: LoginSignUpGraph = LoginSignUpGraph

    public val account: AccountGraph = AccountGraph
}
