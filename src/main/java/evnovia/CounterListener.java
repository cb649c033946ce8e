/*
 * Callback that receives each CounterEvent through its single count method.
 */
package evnovia;

public
interface CounterListener
{
//---------------------------------------------------------------------------

public
void count (CounterEvent event);
//---------------------------------------------------------------------------
}
