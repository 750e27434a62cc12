package mag.planets.click.android

import androidx.appcompat.app.AppCompatActivity

/**
 * 其他Activity都继承它，它继承AppCompatActivity
 **/
open class BaseActivity : AppCompatActivity()
