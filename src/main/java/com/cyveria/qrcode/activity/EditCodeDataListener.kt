/*
 * Applies a forced change from the code editor view: the activity's codeBean takes the new data,
 * the editor is reset to it, and a long toast says the action isn't supported.
 */
package com.cyveria.qrcode.activity

import android.widget.Toast
import com.cyveria.qrcode.model.CodeBean
import com.cyveria.qrcode.view.CodeEditView
import app.ids.StringIds

class EditCodeDataListener(val activity: EditActivity) : CodeEditView.OnCodeDataChanged {

    override fun onForceChanged(newData: CodeBean) {
        activity.run {
            codeBean.copy(newData)
            binding.codeEdit.setCodeData(newData)
            Toast.makeText(
                this,
                StringIds.edit_action_no_support,
                Toast.LENGTH_LONG
            ).show()
        }
    }
}
