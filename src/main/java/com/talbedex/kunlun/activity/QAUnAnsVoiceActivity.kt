/*
 * Declares an empty class with no members or behavior.
 */
package com.talbedex.kunlun.activity

class QAUnAnsVoiceActivity {
}
